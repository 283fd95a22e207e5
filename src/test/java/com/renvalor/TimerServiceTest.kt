/*
 * A single Robolectric test drives the workout timer through the UI and the foreground service. It
 * covers starting, interval changes, spoken cues, the notification, pausing, resuming and ending
 * early, and then a full run that is marked complete. After that it checks that Plan, Stats and
 * Today reflect the logged session. Every tap also delivers any intents it started, so the service
 * has handled each command before the test asserts anything. Any service still alive is destroyed
 * after the test.
 */
package com.renvalor

import android.app.NotificationManager
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.core.app.NotificationCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalor.service.WorkoutTimerService
import com.renvalor.ui.screens.plan.PlanViewModel
import com.renvalor.ui.screens.plan.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(AndroidJUnit4::class)
class TimerServiceTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val host = TimerServiceHost()

    /**
     * Scrolling first lets buttons below the fold be clicked.
     */
    private fun tap(text: String) {
        rule.onNodeWithText(text).performScrollTo().performClick()
        host.deliver()
    }

    /**
     * A getter, so each use reads the newest TextToSpeech, including the one made by the second
     * start.
     */
    private val tts get() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    /** Start, with the device's speech engine ready for the service's new TextToSpeech. */
    private fun start() {
        tap("START")
        // The shadow engine never initialises by itself, so the listener is called with SUCCESS to
        // let the service speak.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    @After
    fun endService() = host.destroy()

    @Test
    fun startCountsTheIntervalsDownPausesResumesEndsAndMarkComplete() {
        rule.awaitText("Today's session")
        rule.openTab("Timer")
        start()
        // The warm-up counts down from five minutes.
        rule.awaitText("05:00")
        rule.onNodeWithText("WARM-UP").assertExists()
        assertEquals("Warm up. Walk briskly.", tts.lastSpokenText)
        // The service posts its notification under NOTIF_ID, with the Pause and End actions in
        // that order.
        val notification = shadowOf(rule.activity.getSystemService(NotificationManager::class.java))
            .getNotification(WorkoutTimerService.NOTIF_ID)
        assertEquals("Workout in progress", NotificationCompat.getContentTitle(notification))
        assertEquals(listOf("Pause", "End"), notification.actions.map { it.title.toString() })

        // 300 s finishes the warm-up; the run interval then shows 01:00.
        host.advance(300)
        rule.awaitText("01:00")
        rule.onNodeWithText("RUN").assertExists()
        assertEquals("Run now.", tts.lastSpokenText)

        tap("PAUSE")
        // Ten seconds of clock pass while paused, and the display must stay at 01:00.
        host.advance(10)
        rule.awaitText("RESUME")
        rule.onNodeWithText("01:00").assertExists()
        tap("RESUME")
        // One second after resuming, the count drops from 01:00 to 00:59.
        host.advance(1)
        rule.awaitText("00:59")

        tap("END")
        // Ending returns the screen to its setup view, which shows the total duration, and the
        // shared timer state is cleared.
        rule.awaitText("total duration")
        assertNull(WorkoutTimerService.timerState.value)

        // The note typed before the run later appears quoted in the Stats entry.
        rule.onNode(hasSetTextAction()).performTextReplacement("Easy pace")
        start()
        // Runs well past the session's end, so the completion cue is spoken.
        host.advance(1800)
        rule.awaitText("Session complete!")
        assertEquals("Session complete. Great work!", tts.lastSpokenText)
        tap("MARK COMPLETE")
        // the service is told to stop once the session is logged
        rule.awaitUntil { host.deliver(); WorkoutTimerService.timerState.value == null }
        rule.awaitText("total duration")

        val plan = rule.activity.viewModel<PlanViewModel>()
        rule.awaitUntil { plan.uiState.value.weeks.firstOrNull()?.sessions?.first()?.status == SessionStatus.COMPLETED }
        rule.openTab("Stats")
        rule.awaitText("W1 · S1 · 8m run")
        rule.onNodeWithText("\"Easy pace\"").assertExists()
        rule.openTab("Today")
        // One session is now done, and Today moves on to W1 S2.
        rule.awaitText("1 / 27")
        rule.onNodeWithText("W1 · S2").assertExists()
    }
}
