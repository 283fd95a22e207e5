/*
 * Supplies a WorkoutLogDao to Dagger. get() takes a RenvaLorDatabase from the database provider
 * and passes it to AppModule.INSTANCE.provideLogDao, which builds the DAO.
 */
package com.renvalor.di;

import com.renvalor.data.db.RenvaLorDatabase;
import com.renvalor.data.db.WorkoutLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLogDaoFactory implements Factory<WorkoutLogDao> {
  private final Provider<RenvaLorDatabase> dbProvider;

  public AppModule_ProvideLogDaoFactory(Provider<RenvaLorDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public WorkoutLogDao get() {
    return provideLogDao(dbProvider.get());
  }

  public static AppModule_ProvideLogDaoFactory create(Provider<RenvaLorDatabase> dbProvider) {
    return new AppModule_ProvideLogDaoFactory(dbProvider);
  }

  public static WorkoutLogDao provideLogDao(RenvaLorDatabase db) {
    // checkNotNullFromProvides throws if the module method returns null, so a null DAO fails here,
    // when it is injected, and not later in the code that uses it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLogDao(db));
  }
}
