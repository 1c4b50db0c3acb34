/*
 * Every property is a getter that reads Preferences on each access, so nothing is cached. Only
 * dataStore needs a Context.
 */
package config

import app.config.Preferences

// The settings page reads and writes the one "Preferences" store under these names.
val android.content.Context.dataStore get() = Preferences.getDataStore(this)
val isMetric get() = Preferences.isMetric
val isKm get() = Preferences.isKm
val isWindKm get() = Preferences.isWindKm
val isTime24 get() = Preferences.isTime24
val isMM get() = Preferences.isMM
val isM get() = Preferences.isM
val isMb get() = Preferences.isMb
val dateFormat get() = Preferences.dateFormat
/**
 * The one name that differs from its Preferences member, showNotification.
 */
val notificationEnabled get() = Preferences.showNotification
