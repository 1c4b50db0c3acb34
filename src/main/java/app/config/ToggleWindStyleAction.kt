/*
 * Flips isWindHours, reading and writing in one edit transaction; an unset key counts as false, so
 * the first run stores true.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class ToggleWindStyleAction : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        val isWindHours = preferences[Preferences.isWindHours] ?: false
        preferences[Preferences.isWindHours] = !isWindHours
    }
}
