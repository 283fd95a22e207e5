/*
 * Gives RenvaLorApp its injection. The component manager holds a supplier that builds the
 * singleton component from this application's context, and generatedComponent() asks the manager
 * for that component. onCreate injects the application through it before calling super.onCreate.
 * The injected flag keeps a second call to hiltInternalInject from injecting again, for example
 * when a test calls onCreate on its own instance.
 */
package com.renvalor;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's Gradle plugin would make for @HiltAndroidApp: builds SingletonC once, on first use,
 * and injects RenvaLorApp in onCreate before anything else runs.
 */
public abstract class Hilt_RenvaLorApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerRenvaLorApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RenvaLorApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((RenvaLorApp_GeneratedInjector) generatedComponent())
          .injectRenvaLorApp(UnsafeCasts.<RenvaLorApp>unsafeCast(this));
    }
  }
}
