/*
 * Registers TimerViewModel with Hilt. BindsModule puts the TimerViewModel binding into the
 * HiltViewModelMap. KeyModule adds a true entry under the same class key to the key set, so the
 * class is listed without building a TimerViewModel.
 */
package com.renvalor.ui.screens.timer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimerViewModel_HiltModules {
  private TimerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TimerViewModel.class)
    public abstract ViewModel binds(TimerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TimerViewModel.class)
    public static boolean provide() {
      // The key is what matters; the value is only a marker.
      return true;
    }
  }
}
