/*
 * Each name is a getter forwarding to one Preferences member, read afresh on every access. Several
 * names differ from their member: dailyListKey reads isPolyline, and iconStyleKey reads
 * IconsPosition.
 */
package local

import android.content.Context
import app.config.Preferences

/**
 * The weather page reads and toggles the one "Preferences" store under these names.
 */
object AppPrefs {
    /**
     * Takes the context on each call rather than holding it, so the object keeps no reference to a
     * Context.
     */
    fun dataStore(context: Context) = Preferences.getDataStore(context)

    val temperatureMetricKey get() = Preferences.isMetric
    val visibilityKmKey get() = Preferences.isKm
    val rainMmKey get() = Preferences.isMM
    val ceilingMetersKey get() = Preferences.isM
    val pressureMbKey get() = Preferences.isMb
    val windMetricKey get() = Preferences.isWindKm
    val use24HourKey get() = Preferences.isTime24
    val dateFormatKey get() = Preferences.dateFormat
    val iconStyleKey get() = Preferences.IconsPosition
    val dailyListKey get() = Preferences.isPolyline
    val hourlyWindKey get() = Preferences.isWindHours
}
