/*
 * Gives WorkoutTimerService its injection. componentManager() creates the service component
 * manager lazily, with a volatile field and double-checked locking. onCreate injects the service
 * through that component before super.onCreate runs. The injected flag limits injection to one
 * time per instance, even if inject() is called again.
 */
package com.renvalor.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's Gradle plugin would make for @AndroidEntryPoint on WorkoutTimerService: ServiceC
 * injects the service in onCreate.
 */
public abstract class Hilt_WorkoutTimerService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WorkoutTimerService_GeneratedInjector) generatedComponent())
          .injectWorkoutTimerService(UnsafeCasts.<WorkoutTimerService>unsafeCast(this));
    }
  }
}
