/*
 * Reads and writes one free-text note per session id in the session_notes table.
 */
package com.renvalor.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionNoteDao {
    /**
     * Emits again whenever the table changes, and emits null while no note exists for that id.
     */
    @Query("SELECT * FROM session_notes WHERE sessionId = :sessionId LIMIT 1")
    fun observeNote(sessionId: String): Flow<SessionNoteEntity?>

    @Query("SELECT * FROM session_notes WHERE sessionId = :sessionId LIMIT 1")
    suspend fun getNote(sessionId: String): SessionNoteEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(note: SessionNoteEntity)
}
