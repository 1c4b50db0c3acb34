/*
 * Defines the typed keys of one Preferences DataStore, plus the routes the app uses to read and
 * write them. Every write ends in a single DataStore edit on the store reached from
 * App.appContext, so each call updates one key atomically. Writes go either through an action
 * object passed to edit or through the private save helper. Alias properties and top-level
 * functions expose the same key objects and store under other names, so pages, the worker and
 * settings code share stored values. Keys never written read back as null, and readers supply
 * defaults.
 */
package app.config

import android.content.Context
import androidx.datastore.preferences.core.Preferences as DataPreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zenvodor.weatherforecastv2.App

object Preferences {
    /**
     * The name string is what DataStore stores the value under, so renaming it leaves earlier
     * saved values unread, while the Kotlin property name can change freely.
     */
    val isMetric: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isMetric")
    val isKm: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isKm")
    val isMM: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isMM")
    val isM: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isM")
    val isMb: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isMb")
    val isWindKm: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isWindKm")
    val isTime24: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isTime24")
    val showNotification: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "showNotification")
    val dateFormat: DataPreferences.Key<String> = stringPreferencesKey(name = "dateFormat")
    val isPolyline: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isPolyline")
    val isWindHours: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "isWindHours")
    val firstOpenApp: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "firstOpenApp")
    val showScore: DataPreferences.Key<Boolean> = booleanPreferencesKey(name = "showScore")
    val scoreCount: DataPreferences.Key<Int> = intPreferencesKey(name = "scoreCount")
    val IconsPosition: DataPreferences.Key<Int> = intPreferencesKey(name = "IconsPosition")
    val NotificationPosition: DataPreferences.Key<Int> = intPreferencesKey(name = "NotificationPosition")

    /** The names the worker reads wind units under. */
    val isMetricWind get() = isWindKm

    /**
     * Inside this object the extension's getter would compile to getDataStore(Context), the same
     * JVM signature as the function below, so it is renamed to keep both.
     */
    @get:JvmName("dataStoreOf")
    val Context.dataStore by preferencesDataStore(name = "Preferences")

    fun getDataStore(context: Context) = context.dataStore

    suspend fun resetPreferences() {
        // Writes only firstOpenApp, as false; every unit, style and position key keeps whatever
        // was stored.
        App.appContext.dataStore.edit {
            it[firstOpenApp] = false
        }
    }
}

// The names the pages write and read the same store and keys under.
val Context.dataStore get() = Preferences.getDataStore(this)
val firstOpenApp get() = Preferences.firstOpenApp
suspend fun resetPreferences() = Preferences.resetPreferences()

/**
 * Each alias returns the very key object from Preferences, so a value written by the matching edit
 * function below is what a read through the alias returns.
 */
val SETTINGS_KEY_TEMPERATURE_UNIT get() = Preferences.isMetric
val SETTINGS_KEY_DISTANCE_UNIT get() = Preferences.isKm
val SETTINGS_KEY_WIND_UNIT get() = Preferences.isWindKm
val SETTINGS_KEY_TIME_UNIT get() = Preferences.isTime24
val SETTINGS_KEY_PRECIPITATION_UNIT get() = Preferences.isMM
val SETTINGS_KEY_CEILING_UNIT get() = Preferences.isM
val SETTINGS_KEY_PRESSURE_UNIT get() = Preferences.isMb
val SETTINGS_KEY_DATE_FORMAT get() = Preferences.dateFormat

private suspend fun <T> save(key: DataPreferences.Key<T>, value: T) {
    App.appContext.dataStore.edit { it[key] = value }
}

/**
 * The action-based editors return the Preferences snapshot that edit produces, while those going
 * through save return Unit.
 */
suspend fun editTemperatureUnit(value: Boolean) = App.appContext.dataStore.edit(SaveTemperatureUnitAction(value))
suspend fun editDistanceUnit(value: Boolean) = save(Preferences.isKm, value)
suspend fun editWindUnit(value: Boolean) = App.appContext.dataStore.edit(SaveWindUnitAction(value))
suspend fun editTimeUnit(value: Boolean) = App.appContext.dataStore.edit(SaveTimeUnitAction(value))
suspend fun editPrecipitationUnit(value: Boolean) = App.appContext.dataStore.edit(SavePrecipitationUnitAction(value))
suspend fun editCeilingUnit(value: Boolean) = save(Preferences.isM, value)
suspend fun editPressureUnit(value: Boolean) = App.appContext.dataStore.edit(SavePressureUnitAction(value))
suspend fun editDateFormat(value: String) = save(Preferences.dateFormat, value)
