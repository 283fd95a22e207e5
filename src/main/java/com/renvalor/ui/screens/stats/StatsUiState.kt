package com.renvalor.ui.screens.stats

import com.renvalor.domain.model.WorkoutLogEntry

/**
 * Shown until the log is first read: zeros and an empty log.
 */
data class StatsUiState(
    val totalRunMinutes: Int = 0,
    val completedSessions: Int = 0,
    val completedWeeks: Int = 0,
    val completionRate: Int = 0,
    val longestRunMinutes: Int = 0,
    val skippedSessions: Int = 0,
    val log: List<WorkoutLogEntry> = emptyList(),
)
