/*
 * Produces a LocalLocationDao by fetching a LocationDatabase from its provider and passing it to
 * LocationDatabaseModule.provideLocationDao. The database is fetched inside get, not in the
 * constructor, so creating this factory opens nothing. The first get triggers the database and
 * application lookups.
 */
package com.lanmenia.mapontracker.di.location;

import com.lanmenia.mapontracker.room.location.LocalLocationDao;
import com.lanmenia.mapontracker.room.location.LocationDatabase;

public final class ProvideLocalLocationDaoFactory implements dagger.internal.Factory<LocalLocationDao> {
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
    // A null DAO from the module is rejected with a NullPointerException.
    dagger.internal.Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }

  public static dagger.internal.Factory<LocalLocationDao> create(LocationDatabaseModule locationModule,
      javax.inject.Provider<LocationDatabase> locationDatabaseProvider) {
    return new ProvideLocalLocationDaoFactory(locationModule, locationDatabaseProvider);
  }
}
