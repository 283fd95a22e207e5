/*
 * Builds WorkoutRepository objects for Dagger from three providers: WorkoutLogDao, SessionNoteDao
 * and UserPreferences. get() takes one value from each provider and passes all three to
 * newInstance, which calls the repository constructor. create() only stores the providers, so
 * nothing is resolved until get() runs.
 */
package com.renvalor.data.repository;

import com.renvalor.data.db.SessionNoteDao;
import com.renvalor.data.db.UserPreferences;
import com.renvalor.data.db.WorkoutLogDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutRepository_Factory implements Factory<WorkoutRepository> {
  private final Provider<WorkoutLogDao> logDaoProvider;

  private final Provider<SessionNoteDao> noteDaoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public WorkoutRepository_Factory(Provider<WorkoutLogDao> logDaoProvider,
      Provider<SessionNoteDao> noteDaoProvider, Provider<UserPreferences> prefsProvider) {
    this.logDaoProvider = logDaoProvider;
    this.noteDaoProvider = noteDaoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public WorkoutRepository get() {
    // Every call asks each provider again and returns a new repository, so whether the DAOs or
    // preferences are shared depends on the providers given to create().
    return newInstance(logDaoProvider.get(), noteDaoProvider.get(), prefsProvider.get());
  }

  public static WorkoutRepository_Factory create(Provider<WorkoutLogDao> logDaoProvider,
      Provider<SessionNoteDao> noteDaoProvider, Provider<UserPreferences> prefsProvider) {
    return new WorkoutRepository_Factory(logDaoProvider, noteDaoProvider, prefsProvider);
  }

  public static WorkoutRepository newInstance(WorkoutLogDao logDao, SessionNoteDao noteDao,
      UserPreferences prefs) {
    return new WorkoutRepository(logDao, noteDao, prefs);
  }
}
