package com.lanmenia.mapontracker.di.appevent;

import com.lanmenia.mapontracker.room.app_event.EventDatabase;
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao;

public final class ProvideLocalAppEventDaoFactory implements d.c.b_2<LocalAppEventDao> {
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
    d.c.d_2.a(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }

  public static d.c.b_2<LocalAppEventDao> create(EventDatabaseModule eventModule,
      javax.inject.Provider<EventDatabase> eventDatabaseProvider) {
    return new ProvideLocalAppEventDaoFactory(eventModule, eventDatabaseProvider);
  }
}
