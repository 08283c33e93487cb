/*
 * Produces an EventDatabase by passing the Application from its provider into
 * EventDatabaseModule.provideEventDatabase. It keeps no cache itself; DaggerAppEventComponent
 * wraps it in DoubleCheck, and that wrapper is what makes the database open only once.
 */
package com.lanmenia.mapontracker.di.appevent;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.room.app_event.EventDatabase;

public final class ProvideEventDatabaseFactory implements dagger.internal.Factory<EventDatabase> {
  private final EventDatabaseModule eventModule;
  private final javax.inject.Provider<Application> applicationProvider;

  public ProvideEventDatabaseFactory(EventDatabaseModule eventModule,
      javax.inject.Provider<Application> applicationProvider) {
    this.eventModule = eventModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EventDatabase get() {
    EventDatabase database = eventModule.provideEventDatabase(applicationProvider.get());
    // A null database from the module throws a NullPointerException with this message instead of
    // being returned.
    dagger.internal.Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }

  public static dagger.internal.Factory<EventDatabase> create(EventDatabaseModule eventModule,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideEventDatabaseFactory(eventModule, applicationProvider);
  }
}
