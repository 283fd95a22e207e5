package com.renvalor.di;

import android.content.Context;

import com.renvalor.data.db.RenvaLorDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new database on every get(); the @Singleton on AppModule.provideDatabase makes the
 * component wrap this factory so that one database is shared.
 */
public final class AppModule_ProvideDatabaseFactory implements Factory<RenvaLorDatabase> {
  private final Provider<Context> ctxProvider;

  public AppModule_ProvideDatabaseFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public RenvaLorDatabase get() {
    return provideDatabase(ctxProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(Provider<Context> ctxProvider) {
    return new AppModule_ProvideDatabaseFactory(ctxProvider);
  }

  public static RenvaLorDatabase provideDatabase(Context ctx) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabase(ctx));
  }
}
