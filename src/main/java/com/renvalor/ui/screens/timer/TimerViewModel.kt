package com.renvalor.ui.screens.timer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalor.data.repository.WorkoutRepository
import com.renvalor.domain.model.TimerState
import com.renvalor.service.WorkoutTimerService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TimerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: WorkoutRepository
) : ViewModel() {

    val timerState: StateFlow<TimerState?> = WorkoutTimerService.timerState

    private val _selectedWeek = MutableStateFlow(1)
    private val _selectedSession = MutableStateFlow(1)
    val selectedWeek: StateFlow<Int> = _selectedWeek.asStateFlow()
    val selectedSession: StateFlow<Int> = _selectedSession.asStateFlow()

    val note: StateFlow<String> = _selectedWeek
        .combine(_selectedSession) { w, s -> Pair(w, s) }
        .flatMapLatest { (w, s) -> repo.observeNote(w, s) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /**
     * Each emission from the repository overwrites the current selection, including one made
     * through selectSession or navWeek.
     */
    init {
        viewModelScope.launch {
            repo.currentWeek.collect { _selectedWeek.value = it }
        }
        viewModelScope.launch {
            repo.currentSession.collect { _selectedSession.value = it }
        }
    }

    fun selectSession(week: Int, session: Int) {
        _selectedWeek.value = week
        _selectedSession.value = session
    }

    fun startSession() {
        val intent = Intent(context, WorkoutTimerService::class.java).apply {
            action = WorkoutTimerService.ACTION_START
            putExtra(WorkoutTimerService.EXTRA_WEEK, _selectedWeek.value)
            putExtra(WorkoutTimerService.EXTRA_SESSION, _selectedSession.value)
        }
        // Start failures are only logged, so the caller gets no signal.
        try {
            context.startForegroundService(intent)
        } catch (e: Exception) {
            Log.e("TimerViewModel", "Failed to start service", e)
        }
    }

    fun pause(): ComponentName? =
        context.startService(Intent(context, WorkoutTimerService::class.java).apply {
            action = WorkoutTimerService.ACTION_PAUSE
        })

    fun resume(): ComponentName? =
        context.startService(Intent(context, WorkoutTimerService::class.java).apply {
            action = WorkoutTimerService.ACTION_RESUME
        })

    fun stop(): ComponentName? =
        context.startService(Intent(context, WorkoutTimerService::class.java).apply {
            action = WorkoutTimerService.ACTION_STOP
        })

    fun saveNote(note: String): Job =
        viewModelScope.launch {
            repo.saveNote(_selectedWeek.value, _selectedSession.value, note)
        }

    fun markComplete(): Job =
        viewModelScope.launch {
            // markComplete logs the session held by the running timer, not the selected week and
            // session, and does nothing when no timer is active.
            val state = timerState.value ?: return@launch
            repo.logCompleted(
                state.session.weekNumber,
                state.session.sessionNumber,
                state.session.totalRunSeconds,
                repo.observeNote(state.session.weekNumber, state.session.sessionNumber).first()
            )
            // Stop is sent only after the completion is logged.
            stop()
        }

    fun skipSession(reason: String): Job =
        viewModelScope.launch {
            // Taken before logging: logging the current session moves the position, and the
            // selection follows it.
            val week = _selectedWeek.value
            val session = _selectedSession.value
            repo.logSkipped(week, session, reason)
            // A non-blank skip reason also replaces the saved note.
            if (reason.isNotBlank()) {
                repo.saveNote(week, session, reason)
            }
        }

    fun navWeek(delta: Int) {
        // Week stays within 1..9, so from week 9 a delta of +1 stays at 9. Session resets to 1 on
        // every change.
        _selectedWeek.value = (_selectedWeek.value + delta).coerceIn(1, 9)
        _selectedSession.value = 1
    }
}
