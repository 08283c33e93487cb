package com.lanmenia.mapontracker.di.user;

import com.lanmenia.mapontracker.room.user.UserDao;
import com.lanmenia.mapontracker.room.user.UserDatabase;

public final class ProvideUserDaoFactory implements dagger.internal.Factory<UserDao> {
  private final UserDatabaseModule userModule;
  private final javax.inject.Provider<UserDatabase> userDatabaseProvider;

  public ProvideUserDaoFactory(UserDatabaseModule userModule,
      javax.inject.Provider<UserDatabase> userDatabaseProvider) {
    this.userModule = userModule;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  @Override
  public UserDao get() {
    UserDao dao = userModule.provideUserDao(userDatabaseProvider.get());
    dagger.internal.Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }

  public static dagger.internal.Factory<UserDao> create(UserDatabaseModule userModule,
      javax.inject.Provider<UserDatabase> userDatabaseProvider) {
    return new ProvideUserDaoFactory(userModule, userDatabaseProvider);
  }
}
