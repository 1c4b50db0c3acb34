/*
 * An edit transform that sets isWindKm, the key also read as isMetricWind and
 * SETTINGS_KEY_WIND_UNIT.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SaveWindUnitAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.isWindKm] = value
    }
}
