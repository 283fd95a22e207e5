/*
 * One timed segment of a session: its kind and its length in seconds.
 */
package com.renvalor.domain.model

data class Interval(
    val type: IntervalType,
    val durationSeconds: Int,
)
