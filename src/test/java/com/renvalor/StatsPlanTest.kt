/*
 * Robolectric Compose tests that run MainActivity through a shared scenario and then check the
 * Stats tab's totals and log, and the Plan tab's per-session statuses. In the scenario, three
 * week-one sessions run to their end through the timer service and are marked complete, then week
 * two session one is skipped. TimerServiceHost hands each intent the app starts to the service and
 * moves the main looper's clock forward. Each test first waits for Today's session card, and
 * afterwards ends any service the host still holds.
 */
package com.renvalor

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalor.service.WorkoutTimerService
import com.renvalor.ui.screens.plan.PlanViewModel
import com.renvalor.ui.screens.plan.SessionStatus.ACTIVE
import com.renvalor.ui.screens.plan.SessionStatus.COMPLETED
import com.renvalor.ui.screens.plan.SessionStatus.SKIPPED
import com.renvalor.ui.screens.plan.SessionStatus.UPCOMING
import com.renvalor.ui.screens.timer.TimerViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StatsPlanTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Holds at most one live service, shared by the scenario helper and the tests.
     */
    private val host = TimerServiceHost()

    @Before
    fun awaitLoaded() = rule.awaitText("Today's session")

    @After
    fun endService() = host.destroy()

    /** W1 S1, S2 and S3 run to their end and marked complete, then W2 S1 skipped for rain. */
    private fun completeWeekOneAndSkipRain() {
        // ViewModelProvider on the activity returns the instance the screens use, so selections
        // made here show up in the UI.
        val timer = rule.activity.viewModel<TimerViewModel>()
        for (session in 1..3) {
            timer.selectSession(1, session)
            timer.startSession()
            // startSession only starts the service by intent, so nothing counts down until the
            // intent is delivered here.
            host.deliver()
            // 1800 one-second steps run past the end of each week-one session, so markComplete
            // logs a finished run.
            host.advance(1800)
            rule.await(timer.markComplete())
            // Marking complete tells the service to stop with another intent, so delivery is
            // repeated until the timer state clears and the next session starts with no timer
            // running.
            rule.awaitUntil { host.deliver(); WorkoutTimerService.timerState.value == null }
        }
        // skipSession acts on the selected session, so this waits for the Timer to follow the
        // position to week two; otherwise the skip would land on a week-one session.
        rule.awaitUntil { timer.selectedWeek.value == 2 }
        rule.await(timer.skipSession("Rain"))
    }

    /**
     * Matching is exact, so entry lines such as "W1 · S1 · 8m run" never add to count("8m"); no
     * match gives 0.
     */
    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun statsSumTheLogAndListItsEntries() {
        rule.openTab("Stats")
        rule.awaitText("No activity yet. Start your first session!")
        // 27 is 9 weeks × 3 sessions.
        assertEquals(listOf(4, 1, 1, 1), listOf(count("0"), count("0%"), count("0m"), count("0 / 27")))

        completeWeekOneAndSkipRain()
        rule.awaitText("W2 · S1")
        // Each figure is pinned to an exact node count; "1" is expected on two nodes.
        assertEquals(listOf(1, 1, 1, 1, 1, 2), listOf(count("24"), count("3"), count("75%"), count("8m"), count("3 / 27"), count("1")))
        
        listOf("W1 · S1 · 8m run", "W1 · S2 · 8m run", "W1 · S3 · 8m run", "\"Rain\"").forEach { rule.onNodeWithText(it).assertExists() }
        assertEquals(3 to 1, count("Done") to count("Skip"))
        // All four entries were logged during the test, so today's date, formatted with the same
        // pattern and locale, appears four times.
        assertEquals(4, count(SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(Date())))
    }

    @Test
    fun planShowsEachSessionsStatusAndOpensTheTimerOnATappedOne() {
        completeWeekOneAndSkipRain()
        val plan = rule.activity.viewModel<PlanViewModel>()
        // Returns null until the week is present in the state, so awaitUntil keeps polling instead
        // of failing.
        fun statuses(week: Int) = plan.uiState.value.weeks.getOrNull(week - 1)?.sessions?.map { it.status }
        // The current position, W2 S2, is the ACTIVE one.
        rule.awaitUntil { statuses(2) == listOf(SKIPPED, ACTIVE, UPCOMING) }
        assertEquals(listOf(COMPLETED, COMPLETED, COMPLETED), statuses(1))
        rule.openTab("Plan")
        rule.awaitText("Done")
        assertEquals(1, count("Done"))

        val timer = rule.activity.viewModel<TimerViewModel>()
        // The Timer follows the position, which moved past the skipped session.
        assertEquals(2 to 2, timer.selectedWeek.value to timer.selectedSession.value)
        rule.onNodeWithText("—").performScrollTo().performClick() // the skipped W2 S1
        rule.onNode(isSelectable() and hasText("Timer")).assertIsSelected()
        // Tapping a session in the plan switches to the Timer tab and selects that session.
        assertEquals(2 to 1, timer.selectedWeek.value to timer.selectedSession.value)

        // jumpToWeek returns a Job; once it completes, week four's first session becomes the
        // active one.
        rule.await(plan.jumpToWeek(4))
        rule.awaitUntil { statuses(4)?.first() == ACTIVE }
    }
}
