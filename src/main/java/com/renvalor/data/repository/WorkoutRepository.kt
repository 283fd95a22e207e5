package com.renvalor.data.repository

import com.renvalor.data.db.WorkoutLogEntity
import com.renvalor.domain.model.LogEntryType
import com.renvalor.domain.model.WorkoutLogEntry

/**
 * Any type other than exactly "COMPLETED", including unknown or lowercase values, maps to SKIPPED.
 */
internal fun WorkoutLogEntity.toDomain() = WorkoutLogEntry(
    id = id,
    weekNumber = weekNumber,
    sessionNumber = sessionNumber,
    type = if (type == "COMPLETED") LogEntryType.COMPLETED else LogEntryType.SKIPPED,
    runSeconds = runSeconds,
    note = note,
    timestampMs = timestampMs
)
