/*
 * Merges the repository's current week, current session and completed-count flows into one
 * HomeUiState stream. On each emission, it looks up today's plan session, checks the week's three
 * sessions and derives overall progress.
 */
package com.renvalor.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalor.data.repository.WorkoutRepository
import com.renvalor.domain.model.C25KPlan
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repo: WorkoutRepository,
) : ViewModel() {

    /**
     * Hot flow that stays alive 5 seconds after the last subscriber leaves, so short gaps don't
     * restart the upstream collection; it shows HomeUiState() until the first combine.
     */
    val uiState: StateFlow<HomeUiState> = combine(
        repo.currentWeek,
        repo.currentSession,
        repo.observeCompletedCount(),
    ) { week, session, count ->
        val today = C25KPlan.session(week, session)
        // A session counts as done when it was either completed or skipped
        val statuses = (1..3).map { s ->
            repo.isCompleted(week, s) || repo.isSkipped(week, s)
        }
        // For example, 9 completed gives 9/27 ≈ 0.33; the float divisor stops integer division
        // from truncating the result to 0.
        HomeUiState(
            currentWeek = week,
            currentSession = session,
            todaySession = today,
            weekSessionStatuses = statuses,
            completedCount = count,
            // Progress over the 27 sessions of the whole plan
            overallProgress = count / 27f,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HomeUiState())
}
