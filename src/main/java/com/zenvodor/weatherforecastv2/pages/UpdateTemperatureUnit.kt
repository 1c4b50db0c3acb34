/*
 * Writes the flag under SETTINGS_KEY_TEMPERATURE_UNIT in the app's DataStore and returns only
 * after the edit has been written.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.datastore.preferences.core.edit
import app.config.SETTINGS_KEY_TEMPERATURE_UNIT
import app.config.dataStore
import com.zenvodor.weatherforecastv2.App

/**
 * Saves the temperature unit flag in one DataStore edit transaction.
 */
internal suspend fun updateTemperatureUnit(isChecked: Boolean) {
    App.appContext.dataStore.edit { settings ->
        settings[SETTINGS_KEY_TEMPERATURE_UNIT] = isChecked
    }
}
