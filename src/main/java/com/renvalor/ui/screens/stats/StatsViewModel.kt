package com.renvalor.ui.screens.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalor.data.repository.WorkoutRepository
import com.renvalor.domain.model.LogEntryType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class StatsViewModel @Inject constructor(
    private val repo: WorkoutRepository,
) : ViewModel() {

    /**
     * Rebuilt from the log whenever it changes. Minutes are whole minutes, rounded down; the completion
     * rate is completed entries as a whole percentage of completed plus skipped.
     */
    val uiState: StateFlow<StatsUiState> = repo.observeLog().map { log ->
        val completed = log.filter { it.type == LogEntryType.COMPLETED }
        val skipped = log.size - completed.size
        // A week is done when each of its three sessions has a completed entry.
        val weeksDone = completed.groupBy { it.weekNumber }
            .count { (_, entries) -> entries.map { it.sessionNumber }.toSet().size == 3 }
        StatsUiState(
            totalRunMinutes = completed.sumOf { it.runSeconds } / 60,
            completedSessions = completed.size,
            completedWeeks = weeksDone,
            completionRate = if (log.isEmpty()) 0 else completed.size * 100 / log.size,
            longestRunMinutes = (completed.maxOfOrNull { it.runSeconds } ?: 0) / 60,
            skippedSessions = skipped,
            log = log,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), StatsUiState())
}
