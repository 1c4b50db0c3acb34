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
     * The name strings are the stored keys; renaming one orphans values already saved under it.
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

    /**
     * The delegate gives one DataStore for file "Preferences"; a second instance on that file
     * fails. As a member extension, it is reachable only with Preferences as receiver.
     */
    val Context.dataStore by preferencesDataStore(name = "Preferences")

    /**
     * Only firstOpenApp is written, set to false; every other stored key keeps its value.
     */
    suspend fun resetPreferences() {
        App.ContextHolder.getAppContext().dataStore.edit {
            it[firstOpenApp] = false
        }
    }
}
