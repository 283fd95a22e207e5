/*
 * Holds one logged workout, with its week, session, type, run time and note.
 */
package com.renvalor.domain.model

data class WorkoutLogEntry(
    val id: Long = 0,
    val weekNumber: Int,
    val sessionNumber: Int,
    val type: LogEntryType,
    val runSeconds: Int,
    val note: String,
    val timestampMs: Long,
)
