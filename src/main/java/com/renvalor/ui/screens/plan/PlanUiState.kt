package com.renvalor.ui.screens.plan

/**
 * Defaults shown until the first plan build: no weeks, week 1.
 */
data class PlanUiState(
    val weeks: List<WeekState> = emptyList(),
    val currentWeek: Int = 1
)
