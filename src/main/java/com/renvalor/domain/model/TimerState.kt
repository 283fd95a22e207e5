/*
 * Immutable snapshot of where a session timer stands. Its getters derive the current and next
 * interval, the remaining time, and progress for the whole session and for the current interval.
 */
package com.renvalor.domain.model

data class TimerState(
    val session: TrainingSession,
    val intervalIndex: Int = 0,
    val secondsRemainingInInterval: Int = 0,
    val elapsedSeconds: Int = 0,          // total elapsed across all intervals
    val isRunning: Boolean = false,
    val isFinished: Boolean = false,
) {
    /**
     * Throws if intervalIndex falls outside the session's intervals, so the index must stay below
     * intervals.size.
     */
    val currentInterval: Interval  get() = session.intervals[intervalIndex]
    val nextInterval: Interval?    get() = session.intervals.getOrNull(intervalIndex + 1)
    val totalSeconds: Int          get() = session.totalDurationSeconds
    val secondsRemaining: Int      get() = totalSeconds - elapsedSeconds
    val progressFraction: Float    get() = if (totalSeconds == 0) 0f else elapsedSeconds / totalSeconds.toFloat()
    /**
     * Rises from 0 toward 1 as secondsRemainingInInterval falls; for example, 45 of 60 seconds
     * left gives 0.25.
     */
    val intervalProgressFraction: Float get() =
        if (currentInterval.durationSeconds == 0) 0f
        else 1f - (secondsRemainingInInterval / currentInterval.durationSeconds.toFloat())
}
