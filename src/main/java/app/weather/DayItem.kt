/*
 * Holds one day's forecast for a city: a day and a night DayWeather plus a UV index. It supports
 * value equality and passing through an Android Parcel. writeToParcel writes the fields in one
 * order and the CREATOR reads them back in the same order, with both DayWeather parts written
 * inline between them.
 */
package app.weather

import android.os.Parcel
import android.os.Parcelable

class DayItem (
		var cityKey: String = String(),
		var epochDate: Long = 0L,
		var uvIndex: Int = 0,
		var uvIndexText: String = String(),
		var day: DayWeather = DayWeather(),
		var night: DayWeather = DayWeather(),
		var isYesterday: Boolean = false) : Parcelable {

	// Other names the worker uses for the same fields.
	val date get() = epochDate
	var dayPart
		get() = day
		set(value) { day = value }
	var nightPart
		get() = night
		set(value) { night = value }

	override fun describeContents(): Int = 0

	/**
	 * Compares every constructor field, including the nested day and night through
	 * DayWeather.equals, so two items are equal only when all seven match.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) { return true }
		if (other !is DayItem) { return false }

		if (cityKey != other.cityKey) { return false }
		if (epochDate != other.epochDate) { return false }
		if (uvIndex != other.uvIndex) { return false }
		if (uvIndexText != other.uvIndexText) { return false }
		if (day != other.day) { return false }
		if (night != other.night) { return false }
		return isYesterday == other.isYesterday
	}

	override fun hashCode(): Int {
		var result = cityKey.hashCode()
		result = 31 * result + epochDate.hashCode()
		result = 31 * result + uvIndex
		result = 31 * result + uvIndexText.hashCode()
		result = 31 * result + day.hashCode()
		result = 31 * result + night.hashCode()
		result = 31 * result + (if (isYesterday) 1 else 0)
		return result
	}

	override fun toString() = "DayItem(cityKey=$cityKey, epochDate=$epochDate, uvIndex=$uvIndex, uvIndexText=$uvIndexText, day=$day, night=$night, isYesterday=$isYesterday)"

	/**
	 * The field order here is the wire format: createFromParcel reads cityKey, epochDate, uvIndex,
	 * uvIndexText, day, night and isYesterday in exactly this sequence, so reordering one side
	 * alone scrambles every later field.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		with(out) {
			writeString(cityKey)
			writeLong(epochDate)
			writeInt(uvIndex)
			writeString(uvIndexText)
			day.writeToParcel(out, flags)
			night.writeToParcel(out, flags)
			writeInt(if (isYesterday) 1 else 0)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DayItem> = DayItemCreator()
		class DayItemCreator : Parcelable.Creator<DayItem> {
			// Each DayWeather part is read by calling its CREATOR on the same parcel, which
			// consumes that part's values in turn; readString()!! throws if a null string is read.
			override fun createFromParcel(p: Parcel): DayItem =
					DayItem(p.readString()!!, p.readLong(), p.readInt(), p.readString()!!, DayWeather.CREATOR.createFromParcel(p), DayWeather.CREATOR.createFromParcel(p), p.readInt() != 0)

			override fun newArray(size: Int): Array<DayItem?> = arrayOfNulls(size)
		}
	}
}
