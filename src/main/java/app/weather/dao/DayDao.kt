package app.weather.dao

import androidx.room.Dao
import androidx.room.Delete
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
    /**
     * Each forecast yields one DayItem and two DayWeather rows, day then night. Five forecasts
     * give 5 items and 10 parts. The parts are always saved. saveToDb only decides whether they
     * are attached to the returned items.
     */
    @Transaction
    suspend fun dayToDayItem(key: String, day: Day, saveToDb: Boolean): List<DayItem> {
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
            if (saveToDb) dayItem.day = dayPart
            dayWeathers.add(dayPart)
            val nightPart: DayWeather = forecast.night.toDayPart(
                isDay = false, key = key, forecast = forecast
            )
            if (saveToDb) dayItem.night = nightPart
            dayWeathers.add(nightPart)
            dayItems.add(dayItem)
        }
        saveDayListData(dayItems, dayWeathers)
        return dayItems
    }

    /**
     * The day part takes the maximum temperatures and sun times. The night part takes the minimum
     * temperatures and moon times. A null precipitationType is stored as an empty string.
     */
    fun WeatherItem.toDayPart(isDay: Boolean, key: String, forecast: DailyForecast) = DayWeather(
        key = key,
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
        windSpeedValue = wind.speed.value,
        windDirection = wind.direction.localized,
        windDegrees = wind.direction.degrees,
        sunOrMoonEpochRise = if (isDay) forecast.sun.epochRise else forecast.moon.epochRise,
        sunOrMoonEpochSet = if (isDay) forecast.sun.epochSet else forecast.moon.epochSet,
        moonAge = forecast.moon.age,
        moonPhase = forecast.moon.phase
    )

    /**
     * Inclusive: a day whose epochDate equals timestamp is removed too.
     */
    @Query("DELETE FROM day WHERE epochDate <= :timestamp AND key = :cityKey")
    suspend fun deleteDaysFor(timestamp: Long, cityKey: String)

    @Delete
    suspend fun deleteWeatherDays(items: List<DayItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDays(weathers: List<DayWeather>)

    @Transaction
    @Query("SELECT * FROM Day WHERE key = :cityKey ORDER BY epochDate ASC")
    fun observeDays(cityKey: String): Flow<List<DayItem>>

    /**
     * Sets modifyDate only on the row whose epochDate equals that same timestamp.
     */
    @Query("UPDATE day SET modifyDate=:timestamp WHERE epochDate = :timestamp AND key = :cityKey")
    suspend fun updateDayDate(timestamp: Long, cityKey: String)

    /**
     * Each day row is mapped to its stored day and night parts.
     */
    @Transaction
    @Query("SELECT * FROM Day WHERE key = :cityKey ORDER BY epochDate ASC")
    suspend fun getDayMap(cityKey: String): Map<DayItem, List<DayWeather>>

    @Transaction
    suspend fun saveDayListData(dayItems: ArrayList<DayItem>, dayWeathers: ArrayList<DayWeather>) {
        // Deletes the given day rows before inserting the parts, within one transaction.
        deleteWeatherDays(dayItems)
        insertDays(dayWeathers)
    }
}
