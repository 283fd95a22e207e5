/*
 * Reads reminder and plan-position settings from WorkoutRepository as one state flow and writes
 * user changes back. Each setter launches a coroutine that first stores the value. The reminder
 * setters then call ReminderWorker to schedule or cancel, based on the stored flag. The time
 * picker passes its chosen time to setReminderTime.
 */
package com.renvalor.ui.screens.settings

import android.app.TimePickerDialog
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalor.data.repository.WorkoutRepository
import com.renvalor.service.ReminderWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: WorkoutRepository
) : ViewModel() {

    /**
     * Emits SettingsUiState() defaults until all five flows have produced a value, and stops
     * collecting five seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<SettingsUiState> = combine(
        repo.reminderEnabled,
        repo.reminderHour,
        repo.reminderMinute,
        repo.currentWeek,
        repo.currentSession
    ) { enabled, hour, minute, week, session ->
        SettingsUiState(enabled, hour, minute, week, session)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SettingsUiState())

    fun setReminderEnabled(enabled: Boolean): Job = viewModelScope.launch {
        repo.setReminderEnabled(enabled)
        if (enabled) {
            // Reads the hour and minute after the flag is written, so scheduling uses the stored
            // time rather than uiState, which may still hold defaults.
            ReminderWorker.schedule(context, repo.reminderHour.first(), repo.reminderMinute.first())
        } else {
            ReminderWorker.cancel(context)
        }
    }

    fun setReminderTime(hour: Int, minute: Int): Job = viewModelScope.launch {
        repo.setReminderTime(hour, minute)
        // Reads the stored flag, and passes the new time directly.
        if (repo.reminderEnabled.first()) {
            ReminderWorker.schedule(context, hour, minute)
        }
    }

    fun jumpToPosition(week: Int, session: Int): Job = viewModelScope.launch {
        // Clamps to weeks 1..9 and sessions 1..3; for example, (12, 0) is stored as week 9,
        // session 1.
        repo.setCurrentPosition(week.coerceIn(1, 9), session.coerceIn(1, 3))
    }

    fun showTimePicker(context: Context, hour: Int, minute: Int) {
        // Uses the caller's context, not the injected one, and opens in 24-hour mode.
        TimePickerDialog(context, { _, h, m -> setReminderTime(h, m) }, hour, minute, true).show()
    }
}
