/*
 * An edit transform that stores the given Int under IconsPosition as is, with no range check.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences

class SaveIconsPositionAction(private val value: Int) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[Preferences.IconsPosition] = value
    }
}
