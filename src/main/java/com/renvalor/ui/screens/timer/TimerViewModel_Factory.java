/*
 * Builds TimerViewModel objects for Dagger from a Context provider and a WorkoutRepository
 * provider. get() resolves both and passes them to newInstance, which calls the TimerViewModel
 * constructor. create() stores the providers without resolving them.
 */
package com.renvalor.ui.screens.timer;

import android.content.Context;

import com.renvalor.data.repository.WorkoutRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerViewModel_Factory implements Factory<TimerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkoutRepository> repoProvider;

  public TimerViewModel_Factory(Provider<Context> contextProvider,
      Provider<WorkoutRepository> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public TimerViewModel get() {
    // Both providers are asked again on every call, so each call returns a new TimerViewModel. The
    // argument order, context first and then repository, matches newInstance.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static TimerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<WorkoutRepository> repoProvider) {
    return new TimerViewModel_Factory(contextProvider, repoProvider);
  }

  public static TimerViewModel newInstance(Context context, WorkoutRepository repo) {
    return new TimerViewModel(context, repo);
  }
}
