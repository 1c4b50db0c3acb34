/*
 * An edit transform, passed to DataStore edit, that sets showScore to the given flag within that
 * transaction.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SaveShowScoreAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.showScore] = value
    }
}
