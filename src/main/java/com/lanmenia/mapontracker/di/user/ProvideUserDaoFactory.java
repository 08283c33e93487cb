package com.lanmenia.mapontracker.di.user;

import com.lanmenia.mapontracker.room.user.UserDao;
import com.lanmenia.mapontracker.room.user.UserDatabase;

public final class ProvideUserDaoFactory implements d.c.b_2<UserDao> {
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
    d.c.d_2.a(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }

  public static d.c.b_2<UserDao> create(UserDatabaseModule userModule,
      javax.inject.Provider<UserDatabase> userDatabaseProvider) {
    return new ProvideUserDaoFactory(userModule, userDatabaseProvider);
  }
}
