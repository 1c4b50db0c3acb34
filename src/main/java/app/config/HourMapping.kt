package app.config

import app.weather.HourItem
import com.zenvodor.weatherforecastv2.data.Hour

/**
 * One forecast hour as an hour row of the city, in the units the API sends. isRise stays null: a
 * plain hour, not a sunrise or sunset mark.
 */
fun Hour.toHourlyForecast(cityKey: String) = HourItem(
    cityKey = cityKey,
    epochDateTime = epochDateTime,
    weatherIcon = weatherIcon,
    iconPhrase = iconPhrase,
    temperature = temperature.value,
    realFeelTemperature = realFeelTemperature.value,
    windSpeed = wind.speed.value,
    windDirection = wind.direction.localized,
    windDegrees = wind.direction.degrees,
    relativeHumidity = relativeHumidity,
    dewPointValue = dewPoint.value,
    precipitationProbability = precipitationProbability,
    uvIndex = uvIndex,
    uvIndexText = uvIndexText,
    visibilityValue = visibility.value,
    cloudCover = cloudCover,
    hasPrecipitation = hasPrecipitation,
    precipitationType = precipitationType ?: "",
    rainProbability = rainProbability,
    snowProbability = snowProbability,
    iceProbability = iceProbability,
)
