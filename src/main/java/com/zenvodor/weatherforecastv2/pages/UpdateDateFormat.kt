/*
 * Stores the chosen date pattern under SETTINGS_KEY_DATE_FORMAT in the app's DataStore, suspending
 * until the edit is written, so it must run in a coroutine.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.datastore.preferences.core.edit
import app.config.SETTINGS_KEY_DATE_FORMAT
import app.config.dataStore
import com.zenvodor.weatherforecastv2.App

internal suspend fun updateDateFormat(isChecked: Boolean) {
    // The pattern string itself is stored, not the flag: checked gives "MM/dd", unchecked "MM-dd".
    val dateFormat = if (isChecked) "MM/dd" else "MM-dd"
    App.appContext.dataStore.edit { settings ->
        settings[SETTINGS_KEY_DATE_FORMAT] = dateFormat
    }
}
