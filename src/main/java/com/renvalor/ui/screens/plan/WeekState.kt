/*
 * Groups one week's number and text with its ordered session list.
 */
package com.renvalor.ui.screens.plan

data class WeekState(
    val weekNumber: Int,
    val description: String,
    val sessions: List<SessionState>
)
