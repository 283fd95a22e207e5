/*
 * Holds the settings screen's values; defaults are reminder off, 07:00, week 1, session 1.
 */
package com.renvalor.ui.screens.settings

data class SettingsUiState(
    val reminderEnabled: Boolean = false,
    val reminderHour: Int = 7,
    val reminderMinute: Int = 0,
    val currentWeek: Int = 1,
    val currentSession: Int = 1
)
