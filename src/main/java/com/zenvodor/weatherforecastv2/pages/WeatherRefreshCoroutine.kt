/*
 * Runs ToggleWindStyleAction as an edit on the app's preferences data store, suspending until the
 * change is stored.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.datastore.preferences.core.edit
import app.config.Preferences
import app.config.ToggleWindStyleAction
import com.zenvodor.weatherforecastv2.App

suspend fun refreshWindPreferences() {
    Preferences.getDataStore(App.appContext).edit(ToggleWindStyleAction())
}
