/*
 * Turns an EventDatabase into a LocalAppEventDao through EventDatabaseModule.provideEventDao. get
 * pulls the database from its provider first, so the first DAO request is what triggers the
 * database and application lookups up the chain. Without a caching wrapper, each get would call
 * the module again.
 */
package com.lanmenia.mapontracker.di.appevent;

import com.lanmenia.mapontracker.room.app_event.EventDatabase;
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao;

public final class ProvideLocalAppEventDaoFactory implements dagger.internal.Factory<LocalAppEventDao> {
  private final EventDatabaseModule eventModule;
  private final javax.inject.Provider<EventDatabase> eventDatabaseProvider;

  public ProvideLocalAppEventDaoFactory(EventDatabaseModule eventModule,
      javax.inject.Provider<EventDatabase> eventDatabaseProvider) {
    this.eventModule = eventModule;
    this.eventDatabaseProvider = eventDatabaseProvider;
  }

  @Override
  public LocalAppEventDao get() {
    LocalAppEventDao dao = eventModule.provideEventDao(eventDatabaseProvider.get());
    // A null DAO from the module fails here with a NullPointerException.
    dagger.internal.Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }

  public static dagger.internal.Factory<LocalAppEventDao> create(EventDatabaseModule eventModule,
      javax.inject.Provider<EventDatabase> eventDatabaseProvider) {
    return new ProvideLocalAppEventDaoFactory(eventModule, eventDatabaseProvider);
  }
}
