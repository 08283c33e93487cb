package com.lanmenia.mapontracker.di.user;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.room.user.UserDatabase;

public final class ProvideUserDatabaseFactory implements d.c.b_2<UserDatabase> {
  private final UserDatabaseModule userModule;
  private final javax.inject.Provider<Application> applicationProvider;

  public ProvideUserDatabaseFactory(UserDatabaseModule userModule,
      javax.inject.Provider<Application> applicationProvider) {
    this.userModule = userModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserDatabase get() {
    UserDatabase database = userModule.provideUserDatabase(applicationProvider.get());
    d.c.d_2.a(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }

  public static d.c.b_2<UserDatabase> create(UserDatabaseModule userModule,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideUserDatabaseFactory(userModule, applicationProvider);
  }
}
