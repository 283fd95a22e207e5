/*
 * Counts a workout session down in a foreground service and publishes each step to a StateFlow in
 * the companion object, which the rest of the process can read. onStartCommand turns the four
 * actions into state changes. start builds the first state and posts the foreground notification,
 * and a single ticker coroutine calls tick once a second. Every later state change goes through
 * show, which updates the flow and reposts the notification together. Text-to-speech starts in
 * onCreate, and say() drops cues until onInit reports success.
 */
package com.renvalor.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.IBinder
import android.speech.tts.TextToSpeech
import androidx.core.app.NotificationCompat
import com.renvalor.R
import com.renvalor.domain.model.C25KPlan
import com.renvalor.domain.model.IntervalType
import com.renvalor.domain.model.TimerState
import com.renvalor.ui.screens.timer.intervalLabel
import com.renvalor.util.formatTime
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs one session's intervals in the foreground: START (extras "week" and "session") begins at the
 * first interval, PAUSE and RESUME hold and continue the count, STOP ends it. The count goes down once
 * a second into [timerState], an ongoing notification shows it with Pause/Resume and End, and each
 * interval change is spoken.
 */
@AndroidEntryPoint
class WorkoutTimerService : Hilt_WorkoutTimerService(), TextToSpeech.OnInitListener {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Dispatchers.Main runs tick
     * and show on the main thread, so they update the state without locking. scope.cancel in
     * onDestroy ends the ticker.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var ticker: Job? = null
    private var tts: TextToSpeech? = null
    /**
     * Only onInit sets this. say() stays silent while it is false, which includes the case where
     * initialisation failed.
     */
    private var ttsReady = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        tts = TextToSpeech(this, this)
    }

    /** The cue of an interval that began before the engine was ready is spoken once it is. */
    override fun onInit(status: Int) {
        ttsReady = status == TextToSpeech.SUCCESS
        // Only a running session gets the cue; a paused, finished or absent session stays silent.
        _timerState.value?.let { if (it.isRunning) speak(it.currentInterval.type) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // Missing extras default to week 1, session 1. A new START replaces any running
            // session, because start resets the state and startTicking cancels the old ticker.
            ACTION_START -> start(intent.getIntExtra(EXTRA_WEEK, 1), intent.getIntExtra(EXTRA_SESSION, 1))
            // PAUSE acts only on a running session. Cancelling the ticker leaves
            // secondsRemainingInInterval where it was, so RESUME continues from the same second.
            ACTION_PAUSE -> _timerState.value?.takeIf { it.isRunning }?.let {
                ticker?.cancel()
                show(it.copy(isRunning = false))
            }
            // A finished session cannot be resumed; it can only be ended.
            ACTION_RESUME -> _timerState.value?.takeIf { !it.isRunning && !it.isFinished }?.let {
                show(it.copy(isRunning = true))
                startTicking()
            }
            ACTION_STOP -> {
                ticker?.cancel()
                // Clearing the shared state tells observers that no session runs; onDestroy clears
                // it again.
                _timerState.value = null
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // Because the service is not sticky, it is not recreated if its process is killed, and the
        // session's in-memory state is gone.
        return START_NOT_STICKY
    }

    private fun start(week: Int, session: Int) {
        val plan = C25KPlan.session(week, session)
        // The session begins at interval 0 with that interval's full duration and 0 elapsed
        // seconds, so the plan must have at least one interval.
        val state = TimerState(plan, 0, plan.intervals[0].durationSeconds, 0, isRunning = true)
        _timerState.value = state
        // The channel has to exist before the first notification is posted on Android 8 and later;
        // creating it again with the same id leaves the existing channel in place.
        ensureChannel()
        startForeground(NOTIF_ID, notification(state))
        speak(state.currentInterval.type)
        startTicking()
    }

    private fun startTicking() {
        // Cancelling first keeps a single ticker, so a repeated START or RESUME cannot make the
        // count run at double speed.
        ticker?.cancel()
        ticker = scope.launch {
            while (isActive) {
                // The delay comes before the tick, so the first second is counted a full second
                // after start or resume. The time tick takes adds to each period, so the count can
                // drift slightly behind the wall clock.
                delay(1000)
                tick()
            }
        }
    }

    /** One second: the interval counts down, and at 0 the next one starts with its full time. */
    private fun tick() {
        val s = _timerState.value ?: return
        val elapsed = s.elapsedSeconds + 1
        val next = s.nextInterval
        when {
            // Trace: with 3 seconds left, the ticks show 2 and then 1; at 1 the next interval
            // starts at its full length instead of showing 0. So 0 appears only in the finished
            // state.
            s.secondsRemainingInInterval > 1 ->
                show(s.copy(secondsRemainingInInterval = s.secondsRemainingInInterval - 1, elapsedSeconds = elapsed))
            next != null -> {
                show(s.copy(intervalIndex = s.intervalIndex + 1, secondsRemainingInInterval = next.durationSeconds,
                    elapsedSeconds = elapsed))
                speak(next.type)
            }
            else -> {
                ticker?.cancel()
                // After the last interval, the ticker stops and the notification stays with only
                // the End action. The service keeps running until STOP arrives.
                show(s.copy(secondsRemainingInInterval = 0, elapsedSeconds = elapsed, isRunning = false, isFinished = true))
                say(getString(R.string.tts_complete))
            }
        }
    }

    private fun show(state: TimerState) {
        _timerState.value = state
        // Reposting under the same id replaces the foreground notification, and setOnlyAlertOnce
        // keeps the once-a-second updates silent.
        getSystemService(NotificationManager::class.java)!!.notify(NOTIF_ID, notification(state))
    }

    private fun notification(state: TimerState): Notification {
        val text = if (state.isFinished) getString(R.string.tts_complete)
            else "${intervalLabel(state.currentInterval.type)} · ${formatTime(state.secondsRemainingInInterval)}"
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_run)
            .setContentTitle(getString(R.string.notif_timer_title))
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        if (!state.isFinished) {
            if (state.isRunning) {
                // Only one of Pause or Resume is offered, matching which of those two actions
                // onStartCommand would accept for this state.
                builder.addAction(R.drawable.ic_pause, getString(R.string.action_pause), selfIntent(ACTION_PAUSE, 1))
            } else {
                builder.addAction(R.drawable.ic_run, getString(R.string.action_resume), selfIntent(ACTION_RESUME, 2))
            }
        }
        return builder.addAction(R.drawable.ic_stop, getString(R.string.action_end), selfIntent(ACTION_STOP, 3)).build()
    }

    /**
     * Android 12 and later require every PendingIntent to state its mutability. These intents
     * carry only an action, so they are immutable.
     */
    private fun selfIntent(action: String, requestCode: Int): PendingIntent = PendingIntent.getService(
        this, requestCode, Intent(this, WorkoutTimerService::class.java).setAction(action),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    private fun ensureChannel() {
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel_timer), NotificationManager.IMPORTANCE_LOW)
        )
    }

    private fun speak(type: IntervalType) = say(getString(
        when (type) {
            IntervalType.WARMUP -> R.string.tts_warmup
            IntervalType.RUN -> R.string.tts_run
            IntervalType.WALK -> R.string.tts_walk
            IntervalType.COOLDOWN -> R.string.tts_cooldown
        }
    ))

    private fun say(text: String) {
        // QUEUE_FLUSH cuts off any cue still being spoken, so a new interval's cue replaces the
        // old one. The text doubles as the utterance id.
        if (ttsReady) tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }

    override fun onDestroy() {
        // Cancelling the scope first stops the ticker, so no tick runs after the shared state is
        // cleared below.
        scope.cancel()
        tts?.shutdown()
        _timerState.value = null
        super.onDestroy()
    }

    companion object {
        const val ACTION_START = "com.renvalor.START"
        const val ACTION_PAUSE = "com.renvalor.PAUSE"
        const val ACTION_RESUME = "com.renvalor.RESUME"
        const val ACTION_STOP = "com.renvalor.STOP"
        const val EXTRA_WEEK = "week"
        const val EXTRA_SESSION = "session"
        const val CHANNEL_ID = "workout_timer"
        const val NOTIF_ID = 1001

        /**
         * It lives in the companion object, so it outlives any one service instance and can be
         * read without binding. Only this class can write to it.
         */
        private val _timerState = MutableStateFlow<TimerState?>(null)

        /** The running session's timer; null while no session runs. */
        val timerState: StateFlow<TimerState?> = _timerState.asStateFlow()
    }
}
