package com.renvalor.data.db

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The plan position and the reminder settings, kept in the preferences DataStore "user_prefs". One
 * instance for the app: DataStore allows only one active store per file. Each flow emits only when its
 * own value changes; until a value is set it gives the default (week 1, session 1, reminders off at
 * 07:00).
 */
@Singleton
class UserPreferences @Inject constructor(@ApplicationContext context: Context) {

    private val store = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("user_prefs") }

    val currentWeek: Flow<Int> = read(CURRENT_WEEK, 1)
    val currentSession: Flow<Int> = read(CURRENT_SESSION, 1)
    val reminderEnabled: Flow<Boolean> = read(REMINDER_ENABLED, false)
    val reminderHour: Flow<Int> = read(REMINDER_HOUR, 7)
    val reminderMinute: Flow<Int> = read(REMINDER_MINUTE, 0)

    suspend fun setCurrentPosition(week: Int, session: Int) {
        store.edit { it[CURRENT_WEEK] = week; it[CURRENT_SESSION] = session }
    }

    suspend fun setReminderEnabled(enabled: Boolean) {
        store.edit { it[REMINDER_ENABLED] = enabled }
    }

    suspend fun setReminderTime(hour: Int, minute: Int) {
        store.edit { it[REMINDER_HOUR] = hour; it[REMINDER_MINUTE] = minute }
    }

    private fun <T> read(key: Preferences.Key<T>, default: T): Flow<T> =
        store.data.map { it[key] ?: default }.distinctUntilChanged()

    private companion object {
        val CURRENT_WEEK = intPreferencesKey("current_week")
        val CURRENT_SESSION = intPreferencesKey("current_session")
        val REMINDER_ENABLED = booleanPreferencesKey("reminder_enabled")
        val REMINDER_HOUR = intPreferencesKey("reminder_hour")
        val REMINDER_MINUTE = intPreferencesKey("reminder_minute")
    }
}
