/*
 * Drives the view models of a running MainActivity and reads the stored plan position through the
 * UserPreferences that the widget entry point exposes. Each test first waits for Today to load.
 * The timer service host is destroyed after each test, so a running session is not carried into
 * the next one.
 */
package com.renvalor

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalor.service.WorkoutTimerService
import com.renvalor.ui.screens.settings.SettingsViewModel
import com.renvalor.ui.screens.stats.StatsViewModel
import com.renvalor.ui.screens.timer.TimerViewModel
import com.renvalor.widget.WidgetEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The rules under the jobs: where logging moves the plan position, and what counts as a week done. */
@RunWith(AndroidJUnit4::class)
class RulesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val host = TimerServiceHost()
    /**
     * These are getters rather than stored values, so each use reads from rule.activity at that
     * moment.
     */
    private val timer get() = rule.activity.viewModel<TimerViewModel>()
    private val settings get() = rule.activity.viewModel<SettingsViewModel>()

    @Before
    fun awaitLoaded() = rule.awaitText("Today's session")

    @After
    fun endService() = host.destroy()

    private fun position() = runBlocking {
        val prefs = EntryPointAccessors.fromApplication(rule.activity, WidgetEntryPoint::class.java).userPreferences()
        prefs.currentWeek.first() to prefs.currentSession.first()
    }

    /**
     * The skip goes through the timer view model with the given session selected. rule.await waits
     * on what skipSession returns before the test reads the position.
     */
    private fun skip(week: Int, session: Int) {
        timer.selectSession(week, session)
        rule.await(timer.skipSession(""))
    }

    @Test
    fun loggingMovesThePositionOnOnlyFromTheCurrentSession() {
        // Starting at the last session of week 1 means the skip has to cross into week 2.
        rule.await(settings.jumpToPosition(1, 3))
        skip(1, 3)
        assertEquals(2 to 1, position()) // S3 goes to the next week's S1
        skip(5, 2)
        assertEquals(2 to 1, position()) // not the current session: the position stays
        rule.await(settings.jumpToPosition(9, 3))
        skip(9, 3)
        assertEquals(9 to 3, position()) // the plan's last session stays
    }

    /**
     * Runs a session through the timer service and marks it complete. It then keeps delivering to
     * the host until the service's shared state is null, so the next call starts with no session
     * running.
     */
    private fun complete(week: Int, session: Int) {
        timer.selectSession(week, session)
        timer.startSession()
        host.deliver()
        rule.await(timer.markComplete())
        rule.awaitUntil { host.deliver(); WorkoutTimerService.timerState.value == null }
    }

    @Test
    fun aWeekIsDoneOnlyWhenEachOfItsThreeSessionsIsCompleted() {
        val stats = rule.activity.viewModel<StatsViewModel>()
        // The state uses WhileSubscribed, so without this collector uiState.value would stay at
        // the initial empty state.
        stats.uiState.launchIn(stats.viewModelScope)
        complete(1, 1)
        // Completing session 1 of week 1 twice adds two completed entries but only one distinct
        // session number.
        complete(1, 1)
        complete(1, 2)
        rule.awaitUntil { stats.uiState.value.completedSessions == 3 }
        // There are three completed entries, but they cover only two distinct sessions of week 1,
        // so no week counts as done yet.
        assertEquals(0, stats.uiState.value.completedWeeks)
        complete(1, 3)
        rule.awaitUntil { stats.uiState.value.completedSessions == 4 }
        assertEquals(1, stats.uiState.value.completedWeeks)
    }
}
