/*
 * Hilt module for the whole application: it builds one shared Room database and supplies its two
 * DAOs, so every injected DAO uses that same database instance.
 */
package com.renvalor.di

import android.content.Context
import androidx.room.Room
import com.renvalor.data.db.RenvaLorDatabase
import com.renvalor.data.db.SessionNoteDao
import com.renvalor.data.db.WorkoutLogDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * If the schema version changes and no migration path exists, Room drops and recreates the
     * tables, losing stored data, instead of failing.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext ctx: Context): RenvaLorDatabase =
        Room.databaseBuilder(ctx, RenvaLorDatabase::class.java, "on_the_run_db")
            .fallbackToDestructiveMigration()
            .build()

    @Provides
    fun provideLogDao(db: RenvaLorDatabase): WorkoutLogDao = db.workoutLogDao()

    @Provides
    fun provideNoteDao(db: RenvaLorDatabase): SessionNoteDao = db.sessionNoteDao()
}
