/*
 * Holds the forecast for one half-day: an icon code and phrase, rain, snow and ice probabilities,
 * wind and gust, and liquid, rain, snow and ice amounts, and serializes it to an Android Parcel.
 * The private constructor reads the five plain fields first, then six flagged nested objects. This
 * mirrors writeToParcel exactly, so a new field must be added at the same position in both.
 */
package com.telvoria.weather.forecast.bean.day

import android.os.Parcel
import android.os.Parcelable

data class DayBean(
    val Icon: Int = 0,
    val IconPhrase: String? = "",
    val RainProbability: Int = 0,
    val SnowProbability: Int = 0,
    val IceProbability: Int = 0,
    val Wind: WindDayBean?,
    val WindGust: WindDayBean?,
    val TotalLiquid: Parameter?,
    val Rain: Parameter?,
    val Snow: Parameter?,
    val Ice: Parameter?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DayBean> {
        /**
         * Reads from the parcel's current position, which lets DailyForecastsBean call it in the
         * middle of its own parcel, right after a presence flag.
         */
        override fun createFromParcel(parcel: Parcel): DayBean = DayBean(parcel)

        override fun newArray(size: Int): Array<DayBean?> {
            return arrayOfNulls(size)
        }
    }

    // Each nullable value is preceded by an int flag: 0 means null, 1 means present.
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else WindDayBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else WindDayBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Icon)
        parcel.writeString(IconPhrase)
        parcel.writeInt(RainProbability)
        parcel.writeInt(SnowProbability)
        // These five plain fields are written without flags; IconPhrase may be null because
        // writeString accepts null and readString returns it.
        parcel.writeInt(IceProbability)
        if (Wind == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Wind.writeToParcel(parcel, flags)
        }
        // Wind and WindGust share a type, as do the four Parameter fields, so only order
        // distinguishes them; swapping blocks would swap values without any error.
        if (WindGust == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            WindGust.writeToParcel(parcel, flags)
        }
        if (TotalLiquid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            TotalLiquid.writeToParcel(parcel, flags)
        }
        if (Rain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Rain.writeToParcel(parcel, flags)
        }
        if (Snow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Snow.writeToParcel(parcel, flags)
        }
        // Ice comes last. For example, a day with only Rain set writes 0, 0, 0, then 1 followed by
        // Rain's data, then 0, 0.
        if (Ice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Ice.writeToParcel(parcel, flags)
        }
    }
}
