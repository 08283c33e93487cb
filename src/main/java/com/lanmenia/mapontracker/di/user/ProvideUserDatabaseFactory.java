package com.lanmenia.mapontracker.di.user;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.room.user.UserDatabase;

public final class ProvideUserDatabaseFactory implements dagger.internal.Factory<UserDatabase> {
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
    dagger.internal.Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }

  public static dagger.internal.Factory<UserDatabase> create(UserDatabaseModule userModule,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideUserDatabaseFactory(userModule, applicationProvider);
  }
}
