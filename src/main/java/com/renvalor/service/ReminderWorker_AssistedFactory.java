/*
 * Declares the assisted factory that Hilt's WorkManager support uses to build ReminderWorker
 * instances.
 */
package com.renvalor.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ReminderWorker_AssistedFactory extends WorkerAssistedFactory<ReminderWorker> {
}
