/*
 * Holds one hourly forecast row, or a sunrise/sunset marker row when isRise is set, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * must read and write the same values in the same order, because the parcel carries no field
 * names. Each nullable value goes into the parcel behind an int flag. equals and hashCode cover
 * every constructor property, so two rows built from the same data compare equal. The static
 * CREATOR turns a parcel back into an HourItem through the Parcel constructor.
 */
package app.weather

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so HourItem() gives weatherIcon 1, empty strings, zero numbers,
 * null temperatures and a null isRise, which by the comment below marks an ordinary hour rather
 * than a sunrise or sunset row.
 */
class HourItem(val cityKey: String = "",
               val epochDateTime: Long = 0,
               val weatherIcon: Int = 1,
               val iconPhrase: String = "",
               val temperature: Double? = null,
               val realFeelTemperature: Double? = null,
               val windSpeed: Double = 0.0,
               val windDirection: String = "",
               val windDegrees: Int = 0,
               val relativeHumidity: Int = 0,
               val dewPointValue: Double = 0.0,
               val precipitationProbability: Int = 0,
               val uvIndex: Int = 0,
               val uvIndexText: String = "",
               val visibilityValue: Double = 0.0,
               val cloudCover: Int = 0,
               val hasPrecipitation: Boolean = false,
               val precipitationType: String = "",
               val rainProbability: Int = 0,
               val snowProbability: Int = 0,
               val iceProbability: Int = 0,
               val isRise: Boolean? = null) : Parcelable {

	/**
	 * Reads values in the exact order writeToParcel writes them, so adding or moving a field on
	 * one side only shifts every later read. A flag of 0 before a nullable value means null and
	 * nothing follows. The !! on strings holds because the writer only writes non-null String
	 * properties.
	 */
	constructor(parcel: Parcel) : this(parcel.readString()!!,
			parcel.readLong(),
			parcel.readInt(),
			parcel.readString()!!,
			if (parcel.readInt() == 0) null else parcel.readDouble(),
			if (parcel.readInt() == 0) null else parcel.readDouble(),
			parcel.readDouble(),
			parcel.readString()!!,
			parcel.readInt(),
			parcel.readInt(),
			parcel.readDouble(),
			parcel.readInt(),
			parcel.readInt(),
			parcel.readString()!!,
			parcel.readDouble(),
			parcel.readInt(),
			parcel.readInt() != 0,
			parcel.readString()!!,
			parcel.readInt(),
			parcel.readInt(),
			parcel.readInt(),
			if (parcel.readInt() == 0) null else (parcel.readInt() != 0))

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(cityKey)
		dest.writeLong(epochDateTime)
		dest.writeInt(weatherIcon)
		dest.writeString(iconPhrase)
		// Example: a temperature of 21.5 writes 1 and then 21.5, while null writes only 0 and no
		// double, which is why the reader checks the flag before calling readDouble.
		if (temperature == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeDouble(temperature)
		}
		if (realFeelTemperature == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeDouble(realFeelTemperature)
		}
		dest.writeDouble(windSpeed)
		dest.writeString(windDirection)
		dest.writeInt(windDegrees)
		dest.writeInt(relativeHumidity)
		dest.writeDouble(dewPointValue)
		dest.writeInt(precipitationProbability)
		dest.writeInt(uvIndex)
		dest.writeString(uvIndexText)
		dest.writeDouble(visibilityValue)
		dest.writeInt(cloudCover)
		// Written as 1 or 0; the reader takes any non-zero int as true.
		dest.writeInt(if (hasPrecipitation) 1 else 0)
		dest.writeString(precipitationType)
		dest.writeInt(rainProbability)
		dest.writeInt(snowProbability)
		dest.writeInt(iceProbability)
		// isRise takes two ints when set: null writes 0, false writes 1 then 0, and true writes 1
		// then 1.
		if (isRise == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(if (isRise) 1 else 0)
		}
	}

	// Other names the pages and the worker read: a non-null mark (ad) is a sunrise or sunset row.
	val mark get() = isRise
	val ad get() = isRise
	/**
	 * These aliases are computed from constructor properties on each read, so they add nothing to
	 * the parcel, equals, hashCode or toString.
	 */
	val epochTime get() = epochDateTime
	val windAngle get() = windDegrees

	/**
	 * Nothing in the parcel is a file descriptor, so the content flags are 0.
	 */
	override fun describeContents(): Int = 0

	/**
	 * Plain doubles go through compareTo and nullable ones through boxed equals, so NaN equals NaN
	 * and 0.0 differs from -0.0, which matches the bit-based Double hashCode used below.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is HourItem) return false

		if (cityKey != other.cityKey) return false
		if (epochDateTime != other.epochDateTime) return false
		if (weatherIcon != other.weatherIcon) return false
		if (iconPhrase != other.iconPhrase) return false
		if (temperature as Any? != other.temperature) return false
		if (realFeelTemperature as Any? != other.realFeelTemperature) return false
		if (windSpeed.compareTo(other.windSpeed) != 0) return false
		if (windDirection != other.windDirection) return false
		if (windDegrees != other.windDegrees) return false
		if (relativeHumidity != other.relativeHumidity) return false
		if (dewPointValue.compareTo(other.dewPointValue) != 0) return false
		if (precipitationProbability != other.precipitationProbability) return false
		if (uvIndex != other.uvIndex) return false
		if (uvIndexText != other.uvIndexText) return false
		if (visibilityValue.compareTo(other.visibilityValue) != 0) return false
		if (cloudCover != other.cloudCover) return false
		if (hasPrecipitation != other.hasPrecipitation) return false
		if (precipitationType != other.precipitationType) return false
		if (rainProbability != other.rainProbability) return false
		if (snowProbability != other.snowProbability) return false
		if (iceProbability != other.iceProbability) return false
		if (isRise != other.isRise) return false

		return true
	}

	/**
	 * Folds each property with the factor 31 in the same order as equals; booleans add 1 or 0 and
	 * null values add 0. A null temperature and 0.0 both add 0, which is allowed because only
	 * equal objects must share a hash.
	 */
	override fun hashCode(): Int {
		var result = cityKey.hashCode()
		result = 31 * result + epochDateTime.hashCode()
		result = 31 * result + weatherIcon
		result = 31 * result + iconPhrase.hashCode()
		result = 31 * result + (temperature?.hashCode() ?: 0)
		result = 31 * result + (realFeelTemperature?.hashCode() ?: 0)
		result = 31 * result + windSpeed.hashCode()
		result = 31 * result + windDirection.hashCode()
		result = 31 * result + windDegrees
		result = 31 * result + relativeHumidity
		result = 31 * result + dewPointValue.hashCode()
		result = 31 * result + precipitationProbability
		result = 31 * result + uvIndex
		result = 31 * result + uvIndexText.hashCode()
		result = 31 * result + visibilityValue.hashCode()
		result = 31 * result + cloudCover
		result = 31 * result + (if (hasPrecipitation) 1 else 0)
		result = 31 * result + precipitationType.hashCode()
		result = 31 * result + rainProbability
		result = 31 * result + snowProbability
		result = 31 * result + iceProbability
		result = 31 * result + (isRise?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String = "HourItem(cityKey=$cityKey, epochDateTime=$epochDateTime, weatherIcon=$weatherIcon, iconPhrase=$iconPhrase, temperature=$temperature, realFeelTemperature=$realFeelTemperature, windSpeed=$windSpeed, windDirection=$windDirection, windDegrees=$windDegrees, relativeHumidity=$relativeHumidity, dewPointValue=$dewPointValue, precipitationProbability=$precipitationProbability, uvIndex=$uvIndex, uvIndexText=$uvIndexText, visibilityValue=$visibilityValue, cloudCover=$cloudCover, hasPrecipitation=$hasPrecipitation, precipitationType=$precipitationType, rainProbability=$rainProbability, snowProbability=$snowProbability, iceProbability=$iceProbability, isRise=$isRise)"

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HourItem> = HourItemCreator()

		class HourItemCreator : Parcelable.Creator<HourItem> {
			override fun createFromParcel(parcel: Parcel): HourItem = HourItem(parcel)

			// Returns an array of the requested size with every slot null.
			override fun newArray(size: Int): Array<HourItem?> = arrayOfNulls(size)
		}
	}
}
