/*
 * An edit transform that sets isMetric to the given flag; editTemperatureUnit passes it to edit.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SaveTemperatureUnitAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.isMetric] = value
    }
}
