package com.lanmenia.mapontracker.di.location;

import com.lanmenia.mapontracker.room.location.LocalLocationDao;
import com.lanmenia.mapontracker.room.location.LocationDatabase;

public final class ProvideLocalLocationDaoFactory implements d.c.b_2<LocalLocationDao> {
  private final LocationDatabaseModule locationModule;
  private final javax.inject.Provider<LocationDatabase> locationDatabaseProvider;

  public ProvideLocalLocationDaoFactory(LocationDatabaseModule locationModule,
      javax.inject.Provider<LocationDatabase> locationDatabaseProvider) {
    this.locationModule = locationModule;
    this.locationDatabaseProvider = locationDatabaseProvider;
  }

  @Override
  public LocalLocationDao get() {
    LocalLocationDao dao = locationModule.provideLocationDao(locationDatabaseProvider.get());
    d.c.d_2.a(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }

  public static d.c.b_2<LocalLocationDao> create(LocationDatabaseModule locationModule,
      javax.inject.Provider<LocationDatabase> locationDatabaseProvider) {
    return new ProvideLocalLocationDaoFactory(locationModule, locationDatabaseProvider);
  }
}
