/*
 * Pairs optional metric and imperial Parameter readings and parcels them, handing each body to
 * Parameter's own write and CREATOR. Before each value an Int flag, 0 for null or 1 for present,
 * tells the reader whether a body follows.
 */
package com.telvoria.weather.forecast.bean.weather

import android.os.Parcel
import android.os.Parcelable
import com.telvoria.weather.forecast.bean.day.Parameter

data class TemperatureWeatherBean(
        val Metric: Parameter?,
        val Imperial: Parameter?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (Metric == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.Metric.writeToParcel(dest, flags)
        }

        if (Imperial == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.Imperial.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemperatureWeatherBean> {
            override fun createFromParcel(parcel: Parcel): TemperatureWeatherBean {
                // Arguments evaluate left to right, so Metric's flag and body are read before
                // Imperial's; with Metric set and Imperial null the parcel holds 1, Metric's
                // fields, then 0.
                return TemperatureWeatherBean(
                        if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TemperatureWeatherBean?> {
                return arrayOfNulls<TemperatureWeatherBean>(size)
            }
        }
    }
}
