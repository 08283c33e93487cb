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
        applicationProvider = d.c.a_2.a(ProvideApplicationFactory.create(builder.appModule));
        userDatabaseProvider = d.c.a_2.a(ProvideUserDatabaseFactory.create(builder.userModule,
                applicationProvider));
        userDaoProvider = d.c.a_2.a(ProvideUserDaoFactory.create(builder.userModule,
                userDatabaseProvider));
    }

    @Override
    public UserDao userDao() {
        return userDaoProvider.get();
    }

    @Override
    public void inject(Application application) {
        d.c.c_2.a().a(application);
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

            return new DaggerUserComponent((this));
        }

        public Builder applicationModule(ApplicationModule module) {
            d.c.d_2.a(module);
            this.appModule = module;
            return this;
        }

        public Builder userModule(UserDatabaseModule module) {
            d.c.d_2.a(module);
            this.userModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<UserDatabase> userDatabaseProvider;
    private javax.inject.Provider<UserDao> userDaoProvider;
}
