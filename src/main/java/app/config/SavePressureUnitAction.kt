/*
 * An edit transform that sets isMb to the given flag; editPressureUnit passes it to edit.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SavePressureUnitAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.isMb] = value
    }
}
