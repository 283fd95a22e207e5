/*
 * Builds SettingsViewModel objects for Dagger from a Context provider and a WorkoutRepository
 * provider. get() resolves both and passes them to newInstance, which calls the constructor.
 * create() only stores the providers, and no value is resolved until get() runs.
 */
package com.renvalor.ui.screens.settings;

import android.content.Context;

import com.renvalor.data.repository.WorkoutRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkoutRepository> repoProvider;

  public SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<WorkoutRepository> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The context is resolved before the repository, in the argument order that newInstance and
    // the SettingsViewModel constructor use. Each call returns a new view model.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<WorkoutRepository> repoProvider) {
    return new SettingsViewModel_Factory(contextProvider, repoProvider);
  }

  public static SettingsViewModel newInstance(Context context, WorkoutRepository repo) {
    return new SettingsViewModel(context, repo);
  }
}
