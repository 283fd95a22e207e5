/*
 * Exercises the Settings tab of a running MainActivity. It checks the reminder switch and time
 * picker against the alarms Robolectric records, and a fired alarm against the notification it
 * leads to. It also checks the week and session picker against the shown position, and the stored
 * settings against a second application instance. Each test opens the Settings tab once Today has
 * loaded. Alarms and notifications are read from Robolectric's shadows of the system services.
 */
package com.renvalor

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalor.service.ReminderWorker
import com.renvalor.ui.screens.settings.SettingsViewModel
import com.renvalor.widget.WidgetEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<RenvaLorApp>()
    /**
     * This is evaluated on each use, so awaitUntil sees alarms that were set or cancelled after
     * the test started.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Before
    fun openSettings() {
        rule.awaitText("Today's session")
        rule.openTab("Settings")
    }

    /**
     * onNode fails when more than one node matches, so this needs the reminders switch to be the
     * only toggleable node on the screen.
     */
    private fun switchReminders() = rule.onNode(isToggleable()).performClick()

    /** Each alarm fires weekly, in the future, on Monday, Wednesday and Friday at [hour]:[minute]. */
    private fun assertAlarmsAt(hour: Int, minute: Int) {
        // It waits until there are three alarms and all of them are at the new hour, so after a
        // time change the check does not pass on alarms still set for the old time.
        rule.awaitUntil { alarms.size == 3 && alarms.all { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.get(Calendar.HOUR_OF_DAY) == hour } }
        val days = alarms.map { alarm ->
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            assertEquals(hour to minute, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
            // Each trigger time must lie in the future. The repeat interval must be exactly seven
            // days: 7 × 86,400,000 ms = 604,800,000 ms.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval)
            at.get(Calendar.DAY_OF_WEEK)
        }
        // Comparing sets ignores the order of the alarms. With three alarms and three expected
        // days, the check also rules out two alarms on the same day.
        assertEquals(setOf(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY), days.toSet())
    }

    @Test
    fun remindersSwitchAndTimeSetAndClearTheWeeklyAlarms() {
        switchReminders()
        // Switching reminders on without choosing a time uses the stored default of 7:00.
        assertAlarmsAt(7, 0)

        rule.onNodeWithText("Reminder time").performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // updateTime only moves the picker; the positive button is what commits 18:30.
        picker.updateTime(18, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.awaitText("18:30")
        assertAlarmsAt(18, 30)

        switchReminders()
        rule.awaitUntil { alarms.isEmpty() }
        rule.onNodeWithText("Reminder time").performClick()
        // The click opened no new dialog: the latest dialog is still the 18:30 picker.
        assertSame(picker, ShadowDialog.getLatestDialog()) // the row is off with the reminders
    }

    @Test
    fun aFiredAlarmPostsTheRunReminderThatOpensTheApp() {
        switchReminders()
        rule.awaitUntil { alarms.size == 3 }
        // The receiver hands the reminder to WorkManager, so the test waits for the notification
        // instead of reading it at once.
        shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(alarms.first())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        rule.awaitUntil { notifications.getNotification(ReminderWorker.NOTIF_ID) != null }
        val notification = notifications.getNotification(ReminderWorker.NOTIF_ID)
        assertEquals("Time to run!", NotificationCompat.getContentTitle(notification))
        assertEquals("reminders", notification.channelId)
        // Tapping the reminder opens MainActivity, because the saved intent of the content
        // PendingIntent names that class.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun changeThenJumpSetsThePositionAndCancelLeavesIt() {
        rule.onNodeWithText("Change").performScrollTo().performClick()
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // The first slider is the week and the second is the session, as the expected text for
        // week 5, session 3 shows.
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(3f) }
        rule.onNodeWithText("JUMP").performClick()
        rule.awaitText("Week 5 · Session 3")

        rule.onNodeWithText("Change").performScrollTo().performClick()
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        // Cancel discards the moved week slider, so the shown position stays at week 5, session 3.
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Week 5 · Session 3").assertExists()

        val settings = rule.activity.viewModel<SettingsViewModel>()
        // The test expects jumpToPosition to bring week 12 down to 9 and session 0 up to 1.
        rule.await(settings.jumpToPosition(12, 0))
        rule.awaitText("Week 9 · Session 1")
    }

    /** A new RenvaLorApp, as after a restart, over a copy of this app's files taken while it runs. */
    private fun restartedApp(): RenvaLorApp {
        // Copies the whole data directory, including the preferences files and databases, into a
        // sibling folder. The new app reads those copies, so it shares no open store with the
        // running app.
        val files = File(app.dataDir.parentFile, "restarted").also { app.dataDir.copyRecursively(it) }
        val restarted = RenvaLorApp()
        // Points the paths used by the app's stores at the copy, and makes the new app its own
        // application context, so its component is built against it.
        val base = object : ContextWrapper(app.baseContext) {
            override fun getApplicationContext(): Context = restarted
            override fun getDataDir() = files
            override fun getFilesDir() = File(files, "files")
            override fun getDatabasePath(name: String) = File(files, "databases/$name")
        }
        // attachBaseContext is protected, so reflection attaches the wrapped context before
        // onCreate, in the same order Android uses.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(restarted, base)
        // onCreate injects the new app, which builds a fresh component and a fresh UserPreferences
        // that reads the copied file.
        restarted.onCreate()
        return restarted
    }

    @Test
    fun positionAndReminderSettingsSurviveARestart() {
        switchReminders()
        rule.awaitUntil { alarms.size == 3 }
        rule.onNodeWithText("Reminder time").performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(6, 45) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.awaitText("06:45")
        val settings = rule.activity.viewModel<SettingsViewModel>()
        rule.await(settings.jumpToPosition(4, 2))
        rule.awaitText("Week 4 · Session 2")

        // The values come from the restarted app's own UserPreferences, so they are read from disk
        // rather than from the running app's memory.
        val prefs = EntryPointAccessors.fromApplication(restartedApp(), WidgetEntryPoint::class.java).userPreferences()
        runBlocking {
            assertEquals(listOf(4, 2, 6, 45), listOf(prefs.currentWeek.first(), prefs.currentSession.first(), prefs.reminderHour.first(), prefs.reminderMinute.first()))
            assertTrue(prefs.reminderEnabled.first())
        }
    }
}
