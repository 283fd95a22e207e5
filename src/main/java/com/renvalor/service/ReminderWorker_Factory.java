/*
 * Builds ReminderWorker instances from a Context and WorkerParameters given at call time, plus a
 * WorkoutRepository taken from a provider.
 */
package com.renvalor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.renvalor.data.repository.WorkoutRepository;

import javax.inject.Provider;

public final class ReminderWorker_Factory {
  private final Provider<WorkoutRepository> repoProvider;

  public ReminderWorker_Factory(Provider<WorkoutRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  /**
   * Does not implement Factory, whose get() takes no arguments. The caller passes in the context
   * and parameters for each worker, and only the repository is injected.
   */
  public ReminderWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, repoProvider.get());
  }

  public static ReminderWorker_Factory create(Provider<WorkoutRepository> repoProvider) {
    return new ReminderWorker_Factory(repoProvider);
  }

  public static ReminderWorker newInstance(Context context, WorkerParameters params,
      WorkoutRepository repo) {
    return new ReminderWorker(context, params, repo);
  }
}
