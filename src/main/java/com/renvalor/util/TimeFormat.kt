package com.renvalor.util

/**
 * A duration in seconds as minutes:seconds, two digits each: 1800 gives "30:00", 90 gives "01:30".
 */
fun formatTime(seconds: Int): String = "%02d:%02d".format(seconds / 60, seconds % 60)
