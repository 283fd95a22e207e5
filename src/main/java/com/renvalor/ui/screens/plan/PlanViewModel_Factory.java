/*
 * Builds PlanViewModel objects for Dagger. get() takes a WorkoutRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.renvalor.ui.screens.plan;

import com.renvalor.data.repository.WorkoutRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanViewModel_Factory implements Factory<PlanViewModel> {
  private final Provider<WorkoutRepository> repoProvider;

  public PlanViewModel_Factory(Provider<WorkoutRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PlanViewModel get() {
    // The provider is asked again on each call, and every call returns a new PlanViewModel.
    return newInstance(repoProvider.get());
  }

  public static PlanViewModel_Factory create(Provider<WorkoutRepository> repoProvider) {
    return new PlanViewModel_Factory(repoProvider);
  }

  public static PlanViewModel newInstance(WorkoutRepository repo) {
    return new PlanViewModel(repo);
  }
}
