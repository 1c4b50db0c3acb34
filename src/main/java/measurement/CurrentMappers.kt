package measurement

import com.zenvodor.weatherforecastv2.data.Current

// The names the view models and the worker call the current-conditions mapper by.
object CurrentWeatherMapper {
    fun createCurrentRecord(current: Current, key: String) = OmidHelper.createCurrentRecord(current, key)
}

fun toWeather(current: Current, key: String) = OmidHelper.createCurrentRecord(current, key)
