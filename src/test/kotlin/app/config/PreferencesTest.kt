/*
 * Checks the unit and date settings written by the edit functions. They must reach both the
 * Preferences data store, which the worker reads, and the AppPrefs store, which the weather page
 * reads. The test also checks that resetPreferences keeps those values while it leaves
 * firstOpenApp false.
 */
package app.config

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @Test
    fun unitsWrittenBySettingsReachWorkerAndWeatherPage() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        editTemperatureUnit(false)
        editWindUnit(false)
        editDateFormat("MM-dd")
        // Called after the edits, so the assertions below show that the reset keeps the units and
        // the date format.
        resetPreferences()

        val worker = Preferences.getDataStore(context).data.first()
        assertEquals(false, worker[Preferences.isMetric])
        assertEquals(false, worker[Preferences.isMetricWind])
        assertEquals("MM-dd", worker[Preferences.dateFormat])
        val page = AppPrefs.dataStore(context).data.first()
        assertEquals(false, page[AppPrefs.temperatureMetricKey])
        assertEquals(false, page[AppPrefs.windMetricKey])
        // The first-open flag is read through context.dataStore and must be false after the reset.
        assertEquals(false, context.dataStore.data.first()[Preferences.firstOpenApp])
    }
}
