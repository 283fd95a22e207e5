package com.renvalor.data.repository

import com.renvalor.data.db.SessionNoteDao
import com.renvalor.data.db.SessionNoteEntity
import com.renvalor.data.db.UserPreferences
import com.renvalor.data.db.WorkoutLogDao
import com.renvalor.data.db.WorkoutLogEntity
import com.renvalor.domain.model.C25KPlan
import com.renvalor.domain.model.LogEntryType
import com.renvalor.domain.model.WorkoutLogEntry
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Any type other than exactly "COMPLETED", including unknown or lowercase values, maps to SKIPPED.
 */
internal fun WorkoutLogEntity.toDomain() = WorkoutLogEntry(
    id = id,
    weekNumber = weekNumber,
    sessionNumber = sessionNumber,
    type = if (type == "COMPLETED") LogEntryType.COMPLETED else LogEntryType.SKIPPED,
    runSeconds = runSeconds,
    note = note,
    timestampMs = timestampMs
)

/**
 * The one source of the app's data: the plan position and reminder settings from [UserPreferences],
 * the workout log and the session notes from Room. One shared instance for the app.
 */
@Singleton
class WorkoutRepository @Inject constructor(
    private val logDao: WorkoutLogDao,
    private val noteDao: SessionNoteDao,
    private val prefs: UserPreferences,
) {
    val currentWeek: Flow<Int> = prefs.currentWeek
    val currentSession: Flow<Int> = prefs.currentSession
    val reminderEnabled: Flow<Boolean> = prefs.reminderEnabled
    val reminderHour: Flow<Int> = prefs.reminderHour
    val reminderMinute: Flow<Int> = prefs.reminderMinute

    suspend fun setCurrentPosition(week: Int, session: Int) = prefs.setCurrentPosition(week, session)

    suspend fun setReminderEnabled(enabled: Boolean) = prefs.setReminderEnabled(enabled)

    suspend fun setReminderTime(hour: Int, minute: Int) = prefs.setReminderTime(hour, minute)

    fun observeLog(): Flow<List<WorkoutLogEntry>> = logDao.observeAll().map { rows -> rows.map { it.toDomain() } }

    fun observeCompletedCount(): Flow<Int> = logDao.observeCompletedCount()

    suspend fun isCompleted(week: Int, session: Int): Boolean = logDao.getCompletedForSession(week, session) != null

    suspend fun isSkipped(week: Int, session: Int): Boolean = logDao.getSkippedForSession(week, session) != null

    suspend fun logCompleted(week: Int, session: Int, runSeconds: Int, note: String) =
        log(week, session, LogEntryType.COMPLETED, runSeconds, note)

    suspend fun logSkipped(week: Int, session: Int, reason: String) =
        log(week, session, LogEntryType.SKIPPED, 0, reason)

    /**
     * Logging the session at the current position moves the position on to the next session of the
     * plan (S3 to the next week's S1); the last session of the plan stays where it is.
     */
    private suspend fun log(week: Int, session: Int, type: LogEntryType, runSeconds: Int, note: String) {
        logDao.insert(
            WorkoutLogEntity(
                weekNumber = week, sessionNumber = session, type = type.name,
                runSeconds = runSeconds, note = note, timestampMs = System.currentTimeMillis(),
            )
        )
        if (week == currentWeek.first() && session == currentSession.first()) {
            val plan = C25KPlan.allSessions
            val next = plan.getOrNull(plan.indexOf(C25KPlan.session(week, session)) + 1) ?: return
            setCurrentPosition(next.weekNumber, next.sessionNumber)
        }
    }

    /** "" until a note is saved for that session. */
    fun observeNote(week: Int, session: Int): Flow<String> =
        noteDao.observeNote(C25KPlan.session(week, session).id).map { it?.note ?: "" }

    suspend fun saveNote(week: Int, session: Int, note: String) =
        noteDao.upsert(SessionNoteEntity(C25KPlan.session(week, session).id, note))
}
