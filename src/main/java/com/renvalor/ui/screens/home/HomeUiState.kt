/*
 * Immutable home-screen snapshot that HomeViewModel rebuilds on each change; its defaults form the
 * state shown before any data arrives.
 */
package com.renvalor.ui.screens.home

import com.renvalor.domain.model.TrainingSession

data class HomeUiState(
    val currentWeek: Int = 1,
    val currentSession: Int = 1,
    val todaySession: TrainingSession? = null,
    val weekSessionStatuses: List<Boolean> = emptyList(),
    val completedCount: Int = 0,
    val overallProgress: Float = 0f,
)
