/*
 * Exercises the Room DAOs under Robolectric: saving a city with its current, hourly and daily rows
 * and reading them back by key, replacing and deleting the home city, and dropping old days. close
 * closes AppDatabase.instance after every test and sets it to null. db is a getter, so each access
 * goes back through AppProviders.getDatabase.
 */
package app.weather.dao

import app.config.AppProviders
import app.config.toHourlyForecast
import app.weather.City
import com.zenvodor.weatherforecastv2.data.Current
import com.zenvodor.weatherforecastv2.data.Hour
import com.zenvodor.weatherforecastv2.data.ValueUnit
import com.zenvodor.weatherforecastv2.data.day.DailyForecast
import com.zenvodor.weatherforecastv2.data.day.Day
import com.zenvodor.weatherforecastv2.data.day.Temperature
import com.zenvodor.weatherforecastv2.storage.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import measurement.CurrentWeatherMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherDatabaseTest {
    private val db get() = AppProviders.getDatabase()
    /**
     * Key 101 is used by every write in the first test, so its reads find the rows.
     */
    private val home = City(key = "101", localizedName = "Home", timeZone = "UTC", modifyDate = 1)

    /**
     * One forecast per epoch second, each with 70 as the first temperature value and 50 as the
     * second; the assertions below show 70 reaching the day part and 50 the night part.
     */
    private fun days(vararg epochs: Long) = Day(dailyForecasts = epochs.map {
        DailyForecast(epochDate = it, temperature = Temperature(ValueUnit(value = 70.0), ValueUnit(value = 50.0)))
    })

    @After
    fun close() {
        // Closing and clearing the singleton keeps the next test from reusing this database.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun savesCityWithItsWeatherAndReadsItBackByKey() = runBlocking {
        db.cityDao().insertCity(home)
        // Humidity 40 and indoor humidity 55 differ, so reading back 40 shows that the mapper
        // keeps the two values apart.
        db.settingsDao().saveSettings(CurrentWeatherMapper.createCurrentRecord(Current(relativeHumidity = 40, indoorRelativeHumidity = 55), "101"))
        db.hourDao().saveHourListData("101", listOf(Hour(epochDateTime = 3600), Hour(epochDateTime = 7200)).map { it.toHourlyForecast("101") })
        db.dayDao().dayToDayItems("101", days(86400, 172800), false)

        assertEquals(listOf("101"), db.cityDao().getAllCities().first().map { it.key })
        assertEquals("Home", db.cityDao().getCurrentCity()?.localizedName)
        assertEquals(40, withContext(Dispatchers.IO) { db.settingsDao().getSettings("101") }?.relativeHumidity)
        // The hours come back as 3600 and then 7200, in the order they were saved.
        assertEquals(listOf(3600L, 7200L), db.hourDao().get("101").first().map { it.epochDateTime })
        val dayMap = db.dayDao().getDayMap("101")
        // The day map has one key per stored epoch, in date order, and each value holds that day's
        // day part and night part.
        assertEquals(listOf(86400L, 172800L), dayMap.keys.map { it.epochDate })
        val parts = dayMap.values.first()
        assertEquals(70.0 to 50.0, parts.first { it.isDay }.temperature to parts.first { !it.isDay }.temperature)
        // The day at 86400 has two weather parts, one for the day and one for the night.
        assertEquals(2, db.dayDao().getDayWeathers(86400, "101").size)
    }

    @Test
    fun deletingOrReplacingTheHomeCityRemovesItsRow() = runBlocking {
        db.cityDao().insertCity(home)
        // A second city, 202, which must survive both the replace and the delete of the home city.
        db.cityDao().insertCity(City(key = "202", createDate = 5, modifyDate = 2))
        val moved = City(key = "303", createDate = -1, modifyDate = 3)
        // replaceCity swaps the home row for 303, so getCity now returns 303.
        db.cityDao().replaceCity(home, moved)
        assertEquals("303", db.cityDao().getCity()?.key)

        db.cityDao().deleteCity(moved)
        // With 303 deleted there is no home city, yet observeCities still lists 202.
        assertNull(db.cityDao().getCity())
        assertEquals(listOf("202"), db.cityDao().observeCities().first().map { it.key })
    }

    @Test
    fun dropsDaysBeforeTheCutoffOnly() = runBlocking {
        db.dayDao().insertDays("101", days(86400, 172800, 259200), true)
        // The cutoff day 172800 itself is kept; only the day at 86400 is removed.
        db.dayDao().deleteDaysFor(172800, "101")
        assertEquals(listOf(172800L, 259200L), db.dayDao().observeWeather("101").first().keys.map { it.epochDate })
    }
}
