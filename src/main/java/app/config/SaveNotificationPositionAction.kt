/*
 * An edit transform that stores the given Int under NotificationPosition as is, with no range
 * check.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SaveNotificationPositionAction(private val value: Int) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.NotificationPosition] = value
    }
}
