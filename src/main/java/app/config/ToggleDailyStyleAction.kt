/*
 * Flips isPolyline inside one edit; an unset key counts as false, so the first run stores true.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class ToggleDailyStyleAction : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        val isPolyline = preferences[Preferences.isPolyline] ?: false
        preferences[Preferences.isPolyline] = !isPolyline
    }
}
