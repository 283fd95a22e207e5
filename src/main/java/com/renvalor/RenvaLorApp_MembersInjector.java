/*
 * Sets RenvaLorApp's workerFactory field from a provider. The constructor or create stores the
 * provider, and injectMembers fetches one HiltWorkerFactory and passes it to the static
 * injectWorkerFactory.
 */
package com.renvalor;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class fills RenvaLorApp.workerFactory by direct assignment, so that field cannot be
 * private.
 */
public final class RenvaLorApp_MembersInjector implements MembersInjector<RenvaLorApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public RenvaLorApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<RenvaLorApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new RenvaLorApp_MembersInjector(workerFactoryProvider);
  }

  /**
   * Calls get() on each injection, so the value assigned is whatever the provider yields at that
   * moment.
   */
  @Override
  public void injectMembers(RenvaLorApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Static, so a caller already holding a factory can assign it without building a provider.
   */
  public static void injectWorkerFactory(RenvaLorApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
