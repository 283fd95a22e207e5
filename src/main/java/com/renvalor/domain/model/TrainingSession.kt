package com.renvalor.domain.model

/**
 * A single training session within a week.
 *
 * [intervals] is the ordered list of segments for the session.
 */
data class TrainingSession(
    val weekNumber: Int,
    val sessionNumber: Int,
    val description: String,
    val intervals: List<Interval>,
) {
    /**
     * Sums every interval, including non-RUN ones; totalRunSeconds counts only RUN.
     */
    val totalDurationSeconds: Int get() = intervals.sumOf { it.durationSeconds }
    val totalRunSeconds: Int get() = intervals.filter { it.type == IntervalType.RUN }
        .sumOf { it.durationSeconds }
    /**
     * Week 3, session 2 gives "3_2".
     */
    val id: String get() = "${weekNumber}_$sessionNumber"
}
