/*
 * Holds the number, text and status of one session in a plan.
 */
package com.renvalor.ui.screens.plan

data class SessionState(
    val sessionNumber: Int,
    val description: String,
    val status: SessionStatus
)
