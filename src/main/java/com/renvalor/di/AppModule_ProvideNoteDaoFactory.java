/*
 * Supplies a SessionNoteDao to Dagger. get() takes a RenvaLorDatabase from the database provider
 * and hands it to AppModule.INSTANCE.provideNoteDao.
 */
package com.renvalor.di;

import com.renvalor.data.db.RenvaLorDatabase;
import com.renvalor.data.db.SessionNoteDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNoteDaoFactory implements Factory<SessionNoteDao> {
  private final Provider<RenvaLorDatabase> dbProvider;

  public AppModule_ProvideNoteDaoFactory(Provider<RenvaLorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SessionNoteDao get() {
    return provideNoteDao(dbProvider.get());
  }

  /**
   * Only stores the provider, and the database is not requested until get() runs.
   */
  public static AppModule_ProvideNoteDaoFactory create(Provider<RenvaLorDatabase> dbProvider) {
    return new AppModule_ProvideNoteDaoFactory(dbProvider);
  }

  public static SessionNoteDao provideNoteDao(RenvaLorDatabase db) {
    // A null result from the module method is rejected here with an exception and never injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNoteDao(db));
  }
}
