/*
 * Robolectric Compose tests of the Today card and the Timer screen's setup view, none of which
 * start the timer service. They cover jumping the position to another week and opening it from
 * Today, the week arrows and their bounds, skipping a day with a reason, and notes kept per
 * session. Each test waits for Today's session card first, since the Timer follows the position
 * only once it has been read.
 */
package com.renvalor

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalor.ui.screens.plan.PlanViewModel
import com.renvalor.ui.screens.timer.TimerViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TodayTimerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Today's session card shows once the position is first read; the Timer follows it from then on. */
    @Before
    fun awaitLoaded() = rule.awaitText("Today's session")

    /**
     * Nodes with the Button role in composition order; the tests use the first as the
     * previous-week arrow and the second as the next-week arrow.
     */
    private val iconButtons get() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    @Test
    fun todayShowsThePositionAndStartSessionOpensTheTimerOnIt() {
        rule.await(rule.activity.viewModel<PlanViewModel>().jumpToWeek(3))
        rule.awaitText("Week 3 of 9")
        rule.onNodeWithText("W3 · S1").assertExists()
        // Jumping to another week logs nothing, so the done count stays at zero.
        rule.onNodeWithText("0 / 27").assertExists()
        rule.onNodeWithText("START SESSION").performScrollTo().performClick()
        rule.onNode(isSelectable() and hasText("Timer")).assertIsSelected()
        rule.onNodeWithText("Week 3").assertExists()
        // 90 + 90 + 180 + 180 = 540 s per set; two sets plus 600 s of warm-up and cool-down make
        // 1680 s, which is 28:00.
        rule.onNodeWithText("28:00").assertExists() // W3 S1: 300 + 2 × (90 + 90 + 180 + 180) + 300 s
        rule.onNodeWithText("Run 90s + 3 min, walk 90s + 3 min × 2").assertExists()
    }

    @Test
    fun weekArrowsStayWithinTheNineWeeksAndResetTheSession() {
        rule.openTab("Timer")
        rule.onNodeWithText("Session 3").performClick()
        // Pressing back in week 1 keeps the week at 1, but the session still resets from 3 to 1.
        iconButtons[0].performClick()
        rule.onNodeWithText("Week 1").assertExists()
        val vm = rule.activity.viewModel<TimerViewModel>()
        assertEquals(1, vm.selectedSession.value)
        // Nine presses from week 1 would reach 10; the arrow stops at 9.
        repeat(9) { iconButtons[1].performClick() }
        rule.onNodeWithText("Week 9").assertExists()
        rule.onNodeWithText("Run 30 minutes — finish line!").assertExists()
        assertEquals(9 to 1, vm.selectedWeek.value to vm.selectedSession.value)
    }

    @Test
    fun skipDayLogsTheSessionKeepsTheReasonAsItsNoteAndMovesTodayOn() {
        rule.openTab("Timer")
        rule.awaitText("total duration")
        rule.onNodeWithText("SKIP DAY").performClick()
        // The placeholder picks out the reason field, since the screen also has a note field with
        // a text action.
        rule.onNode(hasSetTextAction() and hasText("e.g. Overslept, rest day…")).performTextInput("Sore knee")
        rule.onNodeWithText("SKIP SESSION").performClick()
        // the position moves on to W1 S2, and the Timer follows it
        rule.awaitText("Walk 5 min, run 1 min × 8, walk 5 min")
        rule.openTab("Today")
        rule.awaitText("W1 · S2")
        rule.openTab("Timer")
        rule.onNodeWithText("Session 1").performClick()
        // The skip reason is stored as the skipped session's note.
        rule.awaitText("Sore knee")
    }

    @Test
    fun aTypedNoteComesBackWhenItsSessionIsSelectedAgain() {
        rule.openTab("Timer")
        rule.onNodeWithText("Session 2").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Felt strong")
        rule.onNodeWithText("Session 3").performScrollTo().performClick()
        // The note belongs to session 2, so the field clears once session 3 is selected.
        rule.awaitUntil { rule.onAllNodesWithText("Felt strong").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Session 2").performScrollTo().performClick()
        rule.awaitText("Felt strong")
    }
}
