/*
 * Lists the four states a plan session can be shown in.
 */
package com.renvalor.ui.screens.plan

enum class SessionStatus {
    UPCOMING,
    ACTIVE,
    COMPLETED,
    SKIPPED
}
