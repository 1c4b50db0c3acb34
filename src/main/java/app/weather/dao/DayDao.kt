/*
 * Turns a parsed Day forecast into stored rows. Each daily forecast yields one DayItem plus a day
 * and a night DayWeather, and saveDayListData writes both lists together. The readers join the day
 * and dayWeather tables on cityKey and epochDate. They return a map of each day to its parts, just
 * the parts for one 24-hour window, or a stream of the map.
 */
package app.weather.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.weather.DayItem
import app.weather.DayWeather
import com.zenvodor.weatherforecastv2.data.day.DailyForecast
import com.zenvodor.weatherforecastv2.data.day.Day
import com.zenvodor.weatherforecastv2.data.day.WeatherItem
import kotlinx.coroutines.flow.Flow

@Dao
interface DayDao {
    @Transaction
    suspend fun dayToDayItems(key: String, day: Day, saveToDb: Boolean): List<DayItem> {
        val dayItems = ArrayList<DayItem>()
        val dayWeathers = ArrayList<DayWeather>()
        day.dailyForecasts.forEach { forecast ->
            val uv = forecast.airAndPollen.find { it.name == "UVIndex" }
            val dayItem = DayItem(key, epochDate = forecast.epochDate).apply {
                if (uv != null) {
                    uvIndex = uv.value
                    uvIndexText = uv.category
                }
            }
            val dayPart: DayWeather = forecast.day.toDayPart(
                isDay = true, key = key, forecast = forecast
            )
            // saveToDb only decides whether the parts are attached to the returned DayItem. The
            // rows themselves are inserted at the end whether it is true or false.
            if (saveToDb) dayItem.day = dayPart
            dayWeathers.add(dayPart)
            val nightPart: DayWeather = forecast.night.toDayPart(
                isDay = false, key = key, forecast = forecast
            )
            if (saveToDb) dayItem.night = nightPart
            dayWeathers.add(nightPart)
            // For 5 daily forecasts, the loop builds 5 DayItems and 10 DayWeathers, in
            // day-then-night order.
            dayItems.add(dayItem)
        }
        saveDayListData(dayItems, dayWeathers)
        return dayItems
    }

    /**
     * This shares its name with the List<DayWeather> insert. Kotlin picks between the two by
     * argument types.
     */
    suspend fun insertDays(key: String, day: Day, saveToDb: Boolean): List<DayItem> = dayToDayItems(key, day, saveToDb)

    /**
     * The day part takes the maximum temperatures and the sun's rise and set. The night part takes
     * the minimums and the moon's rise and set. Moon age and phase go into both parts, and a null
     * precipitationType is stored as "".
     */
    fun WeatherItem.toDayPart(isDay: Boolean, key: String, forecast: DailyForecast) = DayWeather(
        cityKey = key,
        epochDate = forecast.epochDate,
        isDay = isDay,
        icon = icon,
        longPhrase = longPhrase,
        temperature = if (isDay) forecast.temperature.maximum.value else forecast.temperature.minimum.value,
        realFeelTemperature = if (isDay) forecast.realFeelTemperature.maximum.value else forecast.realFeelTemperature.minimum.value,
        hasPrecipitation = hasPrecipitation,
        precipitationProbability = precipitationProbability,
        precipitationType = precipitationType ?: "",
        rainValue = rain.value,
        snowProbability = snowProbability,
        iceProbability = iceProbability,
        thunderstormProbability = thunderstormProbability,
        windSpeed = wind.speed.value,
        windDirection = wind.direction.localized,
        windDegrees = wind.direction.degrees,
        epochRise = if (isDay) forecast.sun.epochRise else forecast.moon.epochRise,
        epochSet = if (isDay) forecast.sun.epochSet else forecast.moon.epochSet,
        moonAge = forecast.moon.age,
        moonPhase = forecast.moon.phase
    )

    /**
     * Strict: a day whose epochDate equals timestamp is kept.
     */
    @Query("DELETE FROM day WHERE cityKey = :cityKey AND epochDate < :timestamp")
    suspend fun deleteDaysFor(timestamp: Long, cityKey: String)

    /**
     * REPLACE means re-saving a forecast overwrites any conflicting row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDayList(items: List<DayItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDays(weathers: List<DayWeather>)

    /**
     * This is an inner join, so a day with no matching dayWeather rows is left out of the map.
     */
    @Query("SELECT * FROM day JOIN dayWeather ON day.cityKey = dayWeather.cityKey and day.epochDate = dayWeather.epochDate where day.cityKey = :cityKey")
    fun observeDays(cityKey: String): Flow<MutableMap<DayItem, List<DayWeather>>>

    fun observeWeather(cityKey: String) = observeDays(cityKey)

    fun get(cityKey: String) = observeDays(cityKey)

    /**
     * The day and night parts of the 24 hours from timestamp, at most two.
     */
    @Query("SELECT * FROM dayWeather where cityKey = :cityKey and epochDate >= :timestamp and epochDate < :timestamp + 86400 ORDER BY epochDate limit 2")
    suspend fun getDayWeathers(timestamp: Long, cityKey: String): List<DayWeather>

    /**
     * Same join as observeDays, read once instead of as a stream.
     */
    @Query("SELECT * FROM day JOIN dayWeather ON day.cityKey = dayWeather.cityKey and day.epochDate = dayWeather.epochDate where day.cityKey = :cityKey")
    suspend fun getDayMap(cityKey: String): Map<DayItem, List<DayWeather>>

    @Transaction
    suspend fun saveDayListData(dayItems: ArrayList<DayItem>, dayWeathers: ArrayList<DayWeather>) {
        // Inserts the day rows and their parts within one transaction.
        insertDayList(dayItems)
        // The parts are written after their day rows, within the same transaction.
        insertDays(dayWeathers)
    }
}
