/*
 * The four kinds of segment that a training session is built from.
 */
package com.renvalor.domain.model

enum class IntervalType { WARMUP, RUN, WALK, COOLDOWN }
