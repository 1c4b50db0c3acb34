/*
 * Top-level aliases that pass straight through to app.config.Preferences and AppProviders; nothing
 * is stored here.
 */
package common

import app.config.AppProviders
import app.config.Preferences

// The main page reads the one "Preferences" store and the one database under these names.
val android.content.Context.dataStore get() = Preferences.getDataStore(this)
val isMetric get() = Preferences.isMetric

object CityDatabase {
    fun getInstance() = AppProviders.getDatabase()
}
