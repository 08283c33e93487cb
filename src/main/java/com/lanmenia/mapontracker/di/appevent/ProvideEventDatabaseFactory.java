package com.lanmenia.mapontracker.di.appevent;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.room.app_event.EventDatabase;

public final class ProvideEventDatabaseFactory implements d.c.b_2<EventDatabase> {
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
    d.c.d_2.a(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }

  public static d.c.b_2<EventDatabase> create(EventDatabaseModule eventModule,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideEventDatabaseFactory(eventModule, applicationProvider);
  }
}
