/*
 * Registers PlanViewModel with Hilt. BindsModule adds the PlanViewModel binding to the
 * HiltViewModelMap. KeyModule adds a true entry under the same class key to the key set, so the
 * class is listed without creating a PlanViewModel.
 */
package com.renvalor.ui.screens.plan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanViewModel_HiltModules {
  private PlanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PlanViewModel.class)
    public abstract ViewModel binds(PlanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PlanViewModel.class)
    public static boolean provide() {
      // Only the key matters; true is a marker value.
      return true;
    }
  }
}
