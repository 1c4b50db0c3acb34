/*
 * Carries one forecast day: an epoch timestamp, sun, moon, temperature, real-feel temperature, day
 * and night details, and a list of air and pollen readings, and moves it through an Android
 * Parcel. writeToParcel and the private constructor walk the fields in the same order. Each nested
 * bean writes and reads its own fields inline in this same parcel, so its layout becomes part of
 * this one and any change must be made on both sides together.
 */
package com.telvoria.weather.forecast.bean.day

import android.os.Parcel
import android.os.Parcelable

data class DailyForecastsBean(
    val EpochDate: Long = 0,
    val Sun: SunBean?,
    val Moon: MoonBean?,
    val Temperature: TemperatureDayBean?,
    val RealFeelTemperature: TemperatureDayBean?,
    val Day: DayBean?,
    val Night: DayBean?,
    val AirAndPollen: List<AirAndPollenBean>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DailyForecastsBean> {
        override fun createFromParcel(parcel: Parcel): DailyForecastsBean {
            return DailyForecastsBean(parcel)
        }

        override fun newArray(size: Int): Array<DailyForecastsBean?> {
            return arrayOfNulls(size)
        }
    }

    // Each nullable value is preceded by an int flag: 0 means null, 1 means present.
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) null else SunBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else MoonBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TemperatureDayBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TemperatureDayBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else DayBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else DayBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<AirAndPollenBean>().also { pollen ->
            val count = parcel.readInt()
            // The list is length-prefixed: flag 1, then the count, then that many readings. For
            // example, two readings are stored as 1, 2, then each reading's name, value, category
            // and category value. An empty list is written as flag 1 with count 0, so it comes
            // back empty rather than null.
            repeat(count) { pollen.add(AirAndPollenBean.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(EpochDate)
        // The nested bean is written straight into this parcel, not as a separate parcelable, so
        // the reader must call the matching CREATOR at exactly this position after seeing flag 1.
        if (Sun == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Sun.writeToParcel(parcel, flags)
        }
        if (Moon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Moon.writeToParcel(parcel, flags)
        }
        if (Temperature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Temperature.writeToParcel(parcel, flags)
        }
        // Temperature and RealFeelTemperature share a type, so only their position tells them
        // apart; swapping these blocks on one side would swap the values without any error.
        if (RealFeelTemperature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            RealFeelTemperature.writeToParcel(parcel, flags)
        }
        if (Day == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Day.writeToParcel(parcel, flags)
        }
        if (Night == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Night.writeToParcel(parcel, flags)
        }
        if (AirAndPollen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Size goes before the items so the constructor knows how many readings to consume;
            // the items keep the list's order.
            parcel.writeInt(AirAndPollen.size)
            AirAndPollen.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
