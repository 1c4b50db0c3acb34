/*
 * Carries the forecast for one half of a day (temperatures, precipitation, wind, sun and moon
 * times) as an immutable value that can be passed in an Android Parcel. equals and hashCode cover
 * all 21 fields in a consistent way, so instances can be used as map keys and compared when
 * diffing. writeToParcel and the CREATOR's createFromParcel must stay in lockstep: each handles
 * the fields in constructor order, and DayItem relies on this by embedding two DayWeather records
 * back to back in its own parcel.
 */
package app.weather

import android.os.Parcel
import android.os.Parcelable

class DayWeather (
		val cityKey: String,
		val epochDate: Long,
		val isDay: Boolean,
		val icon: Int,
		val longPhrase: String,
		val temperature: Double,
		val realFeelTemperature: Double,
		val hasPrecipitation: Boolean,
		val precipitationProbability: Int,
		val precipitationType: String,
		val rainValue: Double,
		val snowProbability: Int,
		val iceProbability: Int,
		val thunderstormProbability: Int,
		val windSpeed: Double,
		val windDirection: String,
		val windDegrees: Int,
		val epochRise: Long,
		val epochSet: Long,
		val moonAge: Int,
		val moonPhase: String) : Parcelable {

	/**
	 * The no-argument form supplies the placeholder values used by DayItem's defaults; it sets
	 * isDay to true and icon to 1, while every other number is zero and every string is empty.
	 */
	constructor() : this(String(), 0L, true, 1, String(), 0.0, 0.0, false, 0, String(), 0.0, 0, 0, 0, 0.0, String(), 0, 0L, 0L, 0, String())

	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) { return true }
		if (other !is DayWeather) { return false }

		if (cityKey != other.cityKey) { return false }
		if (epochDate != other.epochDate) { return false }
		if (isDay != other.isDay) { return false }
		if (icon != other.icon) { return false }
		if (longPhrase != other.longPhrase) { return false }
		// Doubles are compared with compareTo rather than ==, which orders them totally: NaN
		// equals NaN and -0.0 differs from 0.0, matching Double.hashCode so that equal objects
		// always share a hash.
		if (temperature.compareTo(other.temperature) != 0) { return false }
		if (realFeelTemperature.compareTo(other.realFeelTemperature) != 0) { return false }
		if (hasPrecipitation != other.hasPrecipitation) { return false }
		if (precipitationProbability != other.precipitationProbability) { return false }
		if (precipitationType != other.precipitationType) { return false }
		if (rainValue.compareTo(other.rainValue) != 0) { return false }
		if (snowProbability != other.snowProbability) { return false }
		if (iceProbability != other.iceProbability) { return false }
		if (thunderstormProbability != other.thunderstormProbability) { return false }
		if (windSpeed.compareTo(other.windSpeed) != 0) { return false }
		if (windDirection != other.windDirection) { return false }
		if (windDegrees != other.windDegrees) { return false }
		if (epochRise != other.epochRise) { return false }
		if (epochSet != other.epochSet) { return false }
		if (moonAge != other.moonAge) { return false }
		return moonPhase == other.moonPhase
	}

	override fun hashCode(): Int {
		// Folds the fields in declaration order with the multiplier 31; Int arithmetic wraps on
		// overflow, which is harmless for a hash.
		var result = cityKey.hashCode()
		result = 31 * result + epochDate.hashCode()
		result = 31 * result + (if (isDay) 1 else 0)
		result = 31 * result + icon.hashCode()
		result = 31 * result + longPhrase.hashCode()
		result = 31 * result + temperature.hashCode()
		result = 31 * result + realFeelTemperature.hashCode()
		result = 31 * result + (if (hasPrecipitation) 1 else 0)
		result = 31 * result + precipitationProbability.hashCode()
		result = 31 * result + precipitationType.hashCode()
		result = 31 * result + rainValue.hashCode()
		result = 31 * result + snowProbability.hashCode()
		result = 31 * result + iceProbability.hashCode()
		result = 31 * result + thunderstormProbability.hashCode()
		result = 31 * result + windSpeed.hashCode()
		result = 31 * result + windDirection.hashCode()
		result = 31 * result + windDegrees
		result = 31 * result + epochRise.hashCode()
		result = 31 * result + epochSet.hashCode()
		result = 31 * result + moonAge
		result = 31 * result + moonPhase.hashCode()
		return result
	}

	override fun toString() = "DayWeather(cityKey=$cityKey, epochDate=$epochDate, isDay=$isDay, icon=$icon, longPhrase=$longPhrase, temperature=$temperature, realFeelTemperature=$realFeelTemperature, hasPrecipitation=$hasPrecipitation, precipitationProbability=$precipitationProbability, precipitationType=$precipitationType, rainValue=$rainValue, snowProbability=$snowProbability, iceProbability=$iceProbability, thunderstormProbability=$thunderstormProbability, windSpeed=$windSpeed, windDirection=$windDirection, windDegrees=$windDegrees, epochRise=$epochRise, epochSet=$epochSet, moonAge=$moonAge, moonPhase=$moonPhase)"

	/**
	 * Booleans are written as ints, 1 for true and 0 for false, and createFromParcel consumes
	 * exactly these 21 writes in this order, so a new field must be added at the same position on
	 * both sides.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		with(out) {
			writeString(cityKey)
			writeLong(epochDate)
			writeInt(if (isDay) 1 else 0)
			writeInt(icon)
			writeString(longPhrase)
			writeDouble(temperature)
			writeDouble(realFeelTemperature)
			writeInt(if (hasPrecipitation) 1 else 0)
			writeInt(precipitationProbability)
			writeString(precipitationType)
			writeDouble(rainValue)
			writeInt(snowProbability)
			writeInt(iceProbability)
			writeInt(thunderstormProbability)
			writeDouble(windSpeed)
			writeString(windDirection)
			writeInt(windDegrees)
			writeLong(epochRise)
			writeLong(epochSet)
			writeInt(moonAge)
			writeString(moonPhase)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DayWeather> = DayWeatherCreator()
		class DayWeatherCreator : Parcelable.Creator<DayWeather> {
			// Arguments are evaluated left to right, so the reads follow the constructor order and
			// the write order; any nonzero int reads back as true, and readString()!! throws if a
			// null string is found.
			override fun createFromParcel(p: Parcel): DayWeather = DayWeather(
					p.readString()!!, p.readLong(), p.readInt() != 0, p.readInt(), p.readString()!!, p.readDouble(), p.readDouble(), p.readInt() != 0, p.readInt(), p.readString()!!, p.readDouble(), p.readInt(), p.readInt(), p.readInt(), p.readDouble(), p.readString()!!, p.readInt(), p.readLong(), p.readLong(), p.readInt(), p.readString()!!)

			override fun newArray(size: Int): Array<DayWeather?> = arrayOfNulls(size)
		}
	}
}
