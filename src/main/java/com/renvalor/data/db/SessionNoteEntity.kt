/*
 * One row per session id; saving again replaces the note.
 */
package com.renvalor.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "session_notes")
data class SessionNoteEntity(
    @PrimaryKey val sessionId: String,
    val note: String
)
