/*
 * An edit transform that sets isTime24 to the given flag; editTimeUnit passes it to edit.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SaveTimeUnitAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.isTime24] = value
    }
}
