/*
 * The two outcomes a log entry can carry: completed or skipped.
 */
package com.renvalor.domain.model

enum class LogEntryType { COMPLETED, SKIPPED }
