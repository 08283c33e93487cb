package com.lanmenia.mapontracker.di.user;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.di.app.ApplicationModule;
import com.lanmenia.mapontracker.di.app.ProvideApplicationFactory;
import com.lanmenia.mapontracker.room.user.UserDao;
import com.lanmenia.mapontracker.room.user.UserDatabase;

@SuppressWarnings("unchecked")
public final class DaggerUserComponent implements UserDatabaseComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerUserComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        userDatabaseProvider = dagger.internal.DoubleCheck.provider(ProvideUserDatabaseFactory.create(builder.userModule,
                applicationProvider));
        userDaoProvider = dagger.internal.DoubleCheck.provider(ProvideUserDaoFactory.create(builder.userModule,
                userDatabaseProvider));
    }

    @Override
    public UserDao userDao() {
        return userDaoProvider.get();
    }

    @Override
    public void inject(Application application) {
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
    }

    public static final class Builder {
        private UserDatabaseModule userModule;
        private ApplicationModule appModule;

        private Builder() {}

        public UserDatabaseComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() +
                        " must be set");
            }

            if (userModule == null) {
                this.userModule = new UserDatabaseModule();
            }

            return new DaggerUserComponent(this);
        }

        public Builder applicationModule(ApplicationModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public Builder userModule(UserDatabaseModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.userModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<UserDatabase> userDatabaseProvider;
    private javax.inject.Provider<UserDao> userDaoProvider;
}
