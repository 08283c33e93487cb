/*
 * Opens a LocationDatabase by handing the Application from its provider to
 * LocationDatabaseModule.provideLocationDatabase. Each get calls the module again; the
 * single-instance guarantee comes from the DoubleCheck wrapper that DaggerLocationComponent puts
 * around this factory.
 */
package com.lanmenia.mapontracker.di.location;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.room.location.LocationDatabase;

public final class ProvideLocationDatabaseFactory implements dagger.internal.Factory<LocationDatabase> {
  private final LocationDatabaseModule locationModule;
  private final javax.inject.Provider<Application> applicationProvider;

  public ProvideLocationDatabaseFactory(LocationDatabaseModule locationModule,
      javax.inject.Provider<Application> applicationProvider) {
    this.locationModule = locationModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationDatabase get() {
    // The application provider is resolved here, at call time, so building this factory does not
    // touch the application module.
    LocationDatabase database = locationModule.provideLocationDatabase(applicationProvider.get());
    // A null database from the module throws a NullPointerException.
    dagger.internal.Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }

  public static dagger.internal.Factory<LocationDatabase> create(LocationDatabaseModule locationModule,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideLocationDatabaseFactory(locationModule, applicationProvider);
  }
}
