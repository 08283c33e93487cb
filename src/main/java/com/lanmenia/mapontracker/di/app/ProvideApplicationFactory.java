package com.lanmenia.mapontracker.di.app;

import com.lanmenia.mapontracker.Application;

public final class ProvideApplicationFactory implements d.c.b_2<Application> {
  private final ApplicationModule appModule;

  public ProvideApplicationFactory(ApplicationModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    Application application = appModule.getApplication();
    d.c.d_2.a(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }

  public static d.c.b_2<Application> create(ApplicationModule appModule) {
    return new ProvideApplicationFactory(appModule);
  }
}
