/*
 * An edit transform, passed to DataStore edit, that sets showNotification to the given flag within
 * that transaction.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SaveShowNotificationAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.showNotification] = value
    }
}
