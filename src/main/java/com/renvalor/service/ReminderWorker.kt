/*
 * Posts a run-reminder notification from a background work request and manages the weekly alarms
 * behind reminders. doWork makes sure the channel exists, builds a notification that opens
 * MainActivity on tap, and posts it under a fixed id. schedule registers three repeating broadcast
 * alarms with request codes 0 to 2, and cancel rebuilds PendingIntents with those same codes to
 * clear them.
 */
package com.renvalor.service

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.renvalor.MainActivity
import com.renvalor.R
import com.renvalor.data.repository.WorkoutRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.Calendar

/**
 * Shows a local notification reminding the user to run.
 *
 * The alarm-scheduling logic lives in [Companion]; the actual notification is shown
 * by [doWork].
 */
@HiltWorker
class ReminderWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repo: WorkoutRepository,
) : CoroutineWorker(context, params) {

    /**
     * Always reports success, so the work is never retried.
     */
    override suspend fun doWork(): Result {
        showReminderNotification()
        return Result.success()
    }

    private fun showReminderNotification() {
        val mgr = applicationContext.getSystemService(NotificationManager::class.java)!!
        // The channel has to exist before notify, because on Android 8 and later a notification
        // posted to a missing channel is not shown.
        ensureChannel(mgr)

        val tapIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            Intent(applicationContext, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val notif = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_run)
            .setContentTitle("Time to run!")
            .setContentText("Your session is waiting. Let's go.")
            .setContentIntent(tapIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        // Because the id is fixed, a new reminder replaces one still on screen instead of
        // stacking.
        mgr.notify(NOTIF_ID, notif)
    }

    /**
     * Creating a channel whose id already exists does not add a second channel or change its
     * importance, so this runs on every reminder.
     */
    private fun ensureChannel(mgr: NotificationManager) {
        mgr.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Run Reminders", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    companion object {
        const val CHANNEL_ID = "reminders"
        const val NOTIF_ID = 2001
        const val WORK_NAME = "run_reminder"

        /**
         * Schedules weekly repeating alarms on Monday, Wednesday and Friday at [hour]:[minute].
         * Each alarm fires [ReminderReceiver].
         */
        fun schedule(context: Context, hour: Int, minute: Int) {
            // Each day's position in this list becomes its PendingIntent request code, and cancel
            // depends on that.
            val days = listOf(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY)
            val alarmMgr = context.getSystemService(AlarmManager::class.java)

            // Calendar.getInstance starts from now, so setting DAY_OF_WEEK stays in the current
            // week. With hour 7 on a Wednesday afternoon, Monday and Wednesday have passed and
            // move a week ahead, while Friday stays in this week.
            days.forEachIndexed { idx, dayOfWeek ->
                val cal = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_WEEK, dayOfWeek)
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    // If the time has already passed this week, schedule for next week
                    if (timeInMillis <= System.currentTimeMillis()) add(Calendar.WEEK_OF_YEAR, 1)
                }

                // Distinct request codes keep the three alarms apart. With a single code,
                // FLAG_UPDATE_CURRENT would reuse one PendingIntent, and each day would replace
                // the previous alarm.
                val pi = PendingIntent.getBroadcast(
                    context,
                    idx,
                    Intent(context, ReminderReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                // The alarm repeats every seven days from its first trigger, and RTC_WAKEUP wakes
                // the device at that wall-clock time.
                alarmMgr.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    cal.timeInMillis,
                    AlarmManager.INTERVAL_DAY * 7,
                    pi,
                )
            }
        }

        fun cancel(context: Context) {
            val alarmMgr = context.getSystemService(AlarmManager::class.java)
            (0..2).forEach { idx ->
                val pi = PendingIntent.getBroadcast(
                    context,
                    idx,
                    Intent(context, ReminderReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                // PendingIntents match on request code and intent, so these clear the alarms that
                // schedule set for indices 0 to 2.
                alarmMgr.cancel(pi)
            }
        }
    }
}
