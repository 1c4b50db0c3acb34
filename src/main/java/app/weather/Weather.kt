/*
 * Holds one snapshot of current conditions for a location key and passes it between Android
 * components as a Parcelable. The Parcel constructor reads the values back in exactly the order
 * writeToParcel writes them. Only realFeelTemperature and temperature are nullable, and each
 * travels behind an int flag. equals and hashCode cover every constructor property, with doubles
 * compared through compareTo. A few computed aliases give other names for some of these values.
 * The static CREATOR rebuilds instances through the Parcel constructor.
 */
package app.weather

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults give an empty key, weatherIcon 1, zero numbers, false flags and null temperatures, so
 * Weather() is a blank placeholder.
 */
class Weather(val key: String = "",
              val ceiling: Double = 0.0,
              val cloudCover: Int = 0,
              val dewPoint: Double = 0.0,
              val epochTime: Long = 0,
              val hasPrecipitation: Boolean = false,
              val isDayTime: Boolean = false,
              val localObservationDateTime: String = "",
              val precipitation: Double = 0.0,
              val precipitationType: String = "",
              val pressure: Double = 0.0,
              val realFeelTemperature: Double? = null,
              val temperaturePhrase: String = "",
              val relativeHumidity: Int = 0,
              val temperature: Double? = null,
              val uvIndex: Int = 0,
              val uvIndexText: String = "",
              val visibility: Double = 0.0,
              val weatherIcon: Int = 1,
              val weatherText: String = "",
              val windSpeed: Double = 0.0,
              val windDegrees: Int = 0,
              val windDirection: String = "",
              val windGust: Double = 0.0) : Parcelable {

	/**
	 * The order here differs from HourItem: realFeelTemperature comes before temperature, with
	 * temperaturePhrase and relativeHumidity read in between. Each nullable double is read only
	 * when its int flag is non-zero, and !! holds because every string written is a non-null
	 * property.
	 */
	constructor(parcel: Parcel) : this(parcel.readString()!!,
			parcel.readDouble(),
			parcel.readInt(),
			parcel.readDouble(),
			parcel.readLong(),
			parcel.readInt() != 0,
			parcel.readInt() != 0,
			parcel.readString()!!,
			parcel.readDouble(),
			parcel.readString()!!,
			parcel.readDouble(),
			if (parcel.readInt() == 0) null else parcel.readDouble(),
			parcel.readString()!!,
			parcel.readInt(),
			if (parcel.readInt() == 0) null else parcel.readDouble(),
			parcel.readInt(),
			parcel.readString()!!,
			parcel.readDouble(),
			parcel.readInt(),
			parcel.readString()!!,
			parcel.readDouble(),
			parcel.readInt(),
			parcel.readString()!!,
			parcel.readDouble())

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(key)
		dest.writeDouble(ceiling)
		dest.writeInt(cloudCover)
		dest.writeDouble(dewPoint)
		dest.writeLong(epochTime)
		// hasPrecipitation and isDayTime go out as two 1-or-0 ints in a row. Swapping these lines
		// would not fail; the reader would silently exchange the two values.
		dest.writeInt(if (hasPrecipitation) 1 else 0)
		dest.writeInt(if (isDayTime) 1 else 0)
		dest.writeString(localObservationDateTime)
		dest.writeDouble(precipitation)
		dest.writeString(precipitationType)
		dest.writeDouble(pressure)
		// Example: a real-feel value of 18.0 writes 1 and then 18.0, while null writes only 0.
		if (realFeelTemperature == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeDouble(realFeelTemperature)
		}
		dest.writeString(temperaturePhrase)
		dest.writeInt(relativeHumidity)
		// Same flag scheme as realFeelTemperature. It must stay after relativeHumidity to line up
		// with the reader.
		if (temperature == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeDouble(temperature)
		}
		dest.writeInt(uvIndex)
		dest.writeString(uvIndexText)
		dest.writeDouble(visibility)
		dest.writeInt(weatherIcon)
		dest.writeString(weatherText)
		dest.writeDouble(windSpeed)
		dest.writeInt(windDegrees)
		dest.writeString(windDirection)
		dest.writeDouble(windGust)
	}

	// Other names the pages, widgets and the worker read.
	val icon get() = weatherIcon
	/**
	 * phrase and longPhrase both return weatherText, so any caller reading either one gets the
	 * same text.
	 */
	val phrase get() = weatherText
	val longPhrase get() = weatherText
	val epochDateTime get() = epochTime

	/**
	 * Nothing in the parcel is a file descriptor, so the content flags are 0.
	 */
	override fun describeContents(): Int = 0

	/**
	 * Doubles compared with compareTo treat NaN as equal to itself and 0.0 as different from -0.0,
	 * which keeps equals consistent with the Double hashCode used below.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Weather) return false

		if (key != other.key) return false
		if (ceiling.compareTo(other.ceiling) != 0) return false
		if (cloudCover != other.cloudCover) return false
		if (dewPoint.compareTo(other.dewPoint) != 0) return false
		if (epochTime != other.epochTime) return false
		if (hasPrecipitation != other.hasPrecipitation) return false
		if (isDayTime != other.isDayTime) return false
		if (localObservationDateTime != other.localObservationDateTime) return false
		if (precipitation.compareTo(other.precipitation) != 0) return false
		if (precipitationType != other.precipitationType) return false
		if (pressure.compareTo(other.pressure) != 0) return false
		if (realFeelTemperature as Any? != other.realFeelTemperature) return false
		if (temperaturePhrase != other.temperaturePhrase) return false
		if (relativeHumidity != other.relativeHumidity) return false
		if (temperature as Any? != other.temperature) return false
		if (uvIndex != other.uvIndex) return false
		if (uvIndexText != other.uvIndexText) return false
		if (visibility.compareTo(other.visibility) != 0) return false
		if (weatherIcon != other.weatherIcon) return false
		if (weatherText != other.weatherText) return false
		if (windSpeed.compareTo(other.windSpeed) != 0) return false
		if (windDegrees != other.windDegrees) return false
		if (windDirection != other.windDirection) return false
		if (windGust.compareTo(other.windGust) != 0) return false

		return true
	}

	/**
	 * Folds each property with the factor 31 in the order equals checks them; null temperatures
	 * add 0, the same as 0.0 does, which is allowed for unequal objects.
	 */
	override fun hashCode(): Int {
		var result = key.hashCode()
		result = 31 * result + ceiling.hashCode()
		result = 31 * result + cloudCover
		result = 31 * result + dewPoint.hashCode()
		result = 31 * result + epochTime.hashCode()
		result = 31 * result + (if (hasPrecipitation) 1 else 0)
		result = 31 * result + (if (isDayTime) 1 else 0)
		result = 31 * result + localObservationDateTime.hashCode()
		result = 31 * result + precipitation.hashCode()
		result = 31 * result + precipitationType.hashCode()
		result = 31 * result + pressure.hashCode()
		result = 31 * result + (realFeelTemperature?.hashCode() ?: 0)
		result = 31 * result + temperaturePhrase.hashCode()
		result = 31 * result + relativeHumidity
		result = 31 * result + (temperature?.hashCode() ?: 0)
		result = 31 * result + uvIndex
		result = 31 * result + uvIndexText.hashCode()
		result = 31 * result + visibility.hashCode()
		result = 31 * result + weatherIcon
		result = 31 * result + weatherText.hashCode()
		result = 31 * result + windSpeed.hashCode()
		result = 31 * result + windDegrees
		result = 31 * result + windDirection.hashCode()
		result = 31 * result + windGust.hashCode()
		return result
	}

	override fun toString(): String = "Weather(key=$key, ceiling=$ceiling, cloudCover=$cloudCover, dewPoint=$dewPoint, epochTime=$epochTime, hasPrecipitation=$hasPrecipitation, isDayTime=$isDayTime, localObservationDateTime=$localObservationDateTime, precipitation=$precipitation, precipitationType=$precipitationType, pressure=$pressure, realFeelTemperature=$realFeelTemperature, temperaturePhrase=$temperaturePhrase, relativeHumidity=$relativeHumidity, temperature=$temperature, uvIndex=$uvIndex, uvIndexText=$uvIndexText, visibility=$visibility, weatherIcon=$weatherIcon, weatherText=$weatherText, windSpeed=$windSpeed, windDegrees=$windDegrees, windDirection=$windDirection, windGust=$windGust)"

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Weather> = WeatherCreator()

		class WeatherCreator : Parcelable.Creator<Weather> {
			override fun createFromParcel(parcel: Parcel): Weather = Weather(parcel)

			// Returns an array of the requested size with every slot null.
			override fun newArray(size: Int): Array<Weather?> = arrayOfNulls(size)
		}
	}
}
