/*
 * Four session states, from upcoming through active to completed or skipped.
 */
package com.renvalor.ui.components

enum class SessionStatus { UPCOMING, ACTIVE, COMPLETED, SKIPPED }
