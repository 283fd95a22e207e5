/*
 * Room database holding the workout log and session note tables at version 2, reached through its
 * two DAOs.
 */
package com.renvalor.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [WorkoutLogEntity::class, SessionNoteEntity::class],
    version  = 2,
    exportSchema = false
)
abstract class RenvaLorDatabase : RoomDatabase() {
    abstract fun workoutLogDao(): WorkoutLogDao
    abstract fun sessionNoteDao(): SessionNoteDao
}
