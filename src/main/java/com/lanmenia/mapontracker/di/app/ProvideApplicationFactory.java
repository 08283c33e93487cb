/*
 * Adapts ApplicationModule.getApplication to Dagger's Factory interface so components can wrap it
 * in a provider; each get asks the module again and rejects a null result.
 */
package com.lanmenia.mapontracker.di.app;

import com.lanmenia.mapontracker.Application;

public final class ProvideApplicationFactory implements dagger.internal.Factory<Application> {
  private final ApplicationModule appModule;

  public ProvideApplicationFactory(ApplicationModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    Application application = appModule.getApplication();
    // A null application from the module becomes a NullPointerException here instead of reaching a
    // consumer.
    dagger.internal.Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }

  public static dagger.internal.Factory<Application> create(ApplicationModule appModule) {
    return new ProvideApplicationFactory(appModule);
  }
}
