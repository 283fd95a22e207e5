/*
 * Queries over the workout_log table: a live list of every entry, per-session lookups that pick
 * the newest match, and completed-only counts and run-time totals for statistics.
 */
package com.renvalor.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutLogDao {

    @Query("SELECT * FROM workout_log ORDER BY timestampMs ASC")
    fun observeAll(): Flow<List<WorkoutLogEntity>>

    /**
     * Any type matches here; several entries for one week and session can exist, so the one with
     * the latest timestampMs wins.
     */
    @Query("SELECT * FROM workout_log WHERE weekNumber = :week AND sessionNumber = :session ORDER BY timestampMs DESC LIMIT 1")
    suspend fun getForSession(week: Int, session: Int): WorkoutLogEntity?

    @Query("SELECT * FROM workout_log WHERE weekNumber = :week AND sessionNumber = :session AND type = 'COMPLETED' ORDER BY timestampMs DESC LIMIT 1")
    suspend fun getCompletedForSession(week: Int, session: Int): WorkoutLogEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: WorkoutLogEntity): Long

    /**
     * Removes every entry for that week and session, completed and skipped alike.
     */
    @Query("DELETE FROM workout_log WHERE weekNumber = :week AND sessionNumber = :session")
    suspend fun deleteForSession(week: Int, session: Int)

    @Query("SELECT COUNT(*) FROM workout_log WHERE type = 'COMPLETED'")
    fun observeCompletedCount(): Flow<Int>

    /**
     * SUM over no rows is SQL NULL, hence Int?; with no completed entries this emits null, not 0.
     */
    @Query("SELECT SUM(runSeconds) FROM workout_log WHERE type = 'COMPLETED'")
    fun observeTotalRunSeconds(): Flow<Int?>

    /**
     * Null when nothing is completed yet.
     */
    @Query("SELECT MAX(runSeconds) FROM workout_log WHERE type = 'COMPLETED'")
    suspend fun getLongestRunSeconds(): Int?

    @Query("SELECT * FROM workout_log WHERE type = 'SKIPPED' AND weekNumber = :week AND sessionNumber = :session LIMIT 1")
    suspend fun getSkippedForSession(week: Int, session: Int): WorkoutLogEntity?

    @Query("SELECT * FROM workout_log WHERE type = 'COMPLETED' ORDER BY timestampMs ASC")
    suspend fun getCompleted(): List<WorkoutLogEntity>
}
