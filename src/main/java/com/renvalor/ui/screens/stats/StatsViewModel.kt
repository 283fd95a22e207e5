package com.renvalor.ui.screens.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalor.data.repository.WorkoutRepository
import com.renvalor.domain.model.LogEntryType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class StatsViewModel @Inject constructor(
    private val repo: WorkoutRepository,
) : ViewModel() {

    /**
     * Rebuilt whenever the log changes. Minutes are whole minutes, rounded down; the completion rate
     * is completed entries as a whole percentage of completed plus skipped.
     */
    val uiState: StateFlow<StatsUiState> = combine(
        repo.observeLog(),
        repo.observeCompletedCount(),
        repo.observeTotalRunSeconds(),
    ) { log, completed, runSeconds ->
        val skipped = log.count { it.type == LogEntryType.SKIPPED }
        // A week is done when each of its three sessions has a completed entry.
        val weeksDone = repo.getCompleted().groupBy { it.weekNumber }
            .count { (_, entries) -> entries.map { it.sessionNumber }.toSet().size == 3 }
        StatsUiState(
            totalRunMinutes = (runSeconds ?: 0) / 60,
            completedSessions = completed,
            completedWeeks = weeksDone,
            completionRate = if (completed + skipped == 0) 0 else completed * 100 / (completed + skipped),
            longestRunMinutes = (repo.getLongestRunSeconds() ?: 0) / 60,
            skippedSessions = skipped,
            log = log,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), StatsUiState())
}
