/*
 * One logged attempt at a plan session; id 0 lets Room generate the key, so every insert adds a
 * new row.
 */
package com.renvalor.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "workout_log")
data class WorkoutLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val weekNumber: Int,
    val sessionNumber: Int,
    val type: String,        // "COMPLETED" or "SKIPPED"
    val runSeconds: Int,
    val note: String,
    val timestampMs: Long
)
