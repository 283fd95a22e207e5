package com.renvalor.ui.screens.plan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalor.data.repository.WorkoutRepository
import com.renvalor.domain.model.C25KPlan
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class PlanViewModel @Inject constructor(
    private val repo: WorkoutRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(PlanUiState())
    val uiState: StateFlow<PlanUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // The log is only observed so that any change rebuilds the plan state.
            combine(repo.currentWeek, repo.currentSession, repo.observeLog()) { week, session, _ ->
                Pair(week, session)
            }.collect { (currentWeek, currentSession) ->
                val weeks = C25KPlan.weeks.map { sessions ->
                    val weekNum = sessions.first().weekNumber
                    // Week number comes from the first session, so an empty week list would throw
                    // here.
                    WeekState(
                        weekNumber = weekNum,
                        description = C25KPlan.weekDescriptions[weekNum] ?: "",
                        sessions = sessions.map { s ->
                            SessionState(
                                sessionNumber = s.sessionNumber,
                                description = s.description,
                                status = when {
                                    // Order matters: completed wins over skipped, and either one
                                    // hides the active marker even at the current position.
                                    repo.isCompleted(weekNum, s.sessionNumber) -> SessionStatus.COMPLETED
                                    repo.isSkipped(weekNum, s.sessionNumber) -> SessionStatus.SKIPPED
                                    weekNum == currentWeek && s.sessionNumber == currentSession -> SessionStatus.ACTIVE
                                    else -> SessionStatus.UPCOMING
                                }
                            )
                        }
                    )
                }
                // Each emission replaces the whole state rather than patching single sessions.
                _uiState.value = PlanUiState(weeks = weeks, currentWeek = currentWeek)
            }
        }
    }

    /**
     * Always lands on session 1 of the chosen week; the returned Job lets callers await the write.
     */
    fun jumpToWeek(week: Int): Job = viewModelScope.launch {
        repo.setCurrentPosition(week, 1)
    }
}
