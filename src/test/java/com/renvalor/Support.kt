package com.renvalor

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.renvalor.service.WorkoutTimerService
import java.time.Duration
import kotlinx.coroutines.Job
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Runs the main looper, then [settle], until [condition] holds: the database, the preferences and
 * WorkManager answer on their own threads and hand their results back through the main looper.
 */
fun awaitLooper(settle: () -> Unit = {}, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        settle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within 20 s" }
        Thread.sleep(10)
    }
}

/** [awaitLooper], letting the UI settle too. */
fun ComposeTestRule.awaitUntil(condition: () -> Boolean) = awaitLooper({ waitForIdle() }, condition)

fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) =
    awaitUntil { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Opens a tab of the bottom bar by its label. */
fun ComposeTestRule.openTab(label: String): SemanticsNodeInteraction =
    onNode(isSelectable() and hasText(label)).performClick()

/** The activity's ViewModel of type [T], made by the activity's Hilt factory as the app makes it. */
inline fun <reified T : ViewModel> ComponentActivity.viewModel(): T = ViewModelProvider(this)[T::class.java]

fun ComposeTestRule.await(job: Job) = awaitUntil { job.isCompleted }

/**
 * Plays Android's part for the timer service: each intent that the app started is delivered to one
 * WorkoutTimerService, created on the first and destroyed once it stops itself.
 */
class TimerServiceHost {
    private var controller: ServiceController<WorkoutTimerService>? = null

    fun deliver() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val c = controller ?: Robolectric.buildService(WorkoutTimerService::class.java).create()
            controller = c
            c.withIntent(intent).startCommand(0, 1)
            if (shadowOf(c.get()).isStoppedBySelf) {
                c.destroy()
                controller = null
            }
        }
    }

    /** Android ends the service with the test's process; its timer state goes with it. */
    fun destroy() {
        controller?.destroy()
        controller = null
    }

    /** Lets the main looper's clock run [seconds] seconds, one at a time. */
    fun advance(seconds: Int) = repeat(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
}
