/*
 * Holds a latitude and longitude pair and an optional Elevation typed as TemperatureWeatherBean,
 * and moves them through an Android Parcel. The two doubles are written first, then a presence
 * flag, then the Elevation's own parcel data when present.
 */
package com.telvoria.weather.forecast.bean.location

import android.os.Parcel
import android.os.Parcelable
import com.telvoria.weather.forecast.bean.weather.TemperatureWeatherBean

data class GeoPositionBean(
    val Latitude: Double,//纬度
    val Longitude: Double,//经度
    val Elevation:TemperatureWeatherBean?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(Latitude)
        out.writeDouble(Longitude)
        // A flag of 0 marks a null Elevation, and nothing else is written after it.
        if (Elevation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Elevation.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeoPositionBean> {
        override fun createFromParcel(parcel: Parcel): GeoPositionBean {
            // Both doubles are read before the flag, in the same order they were written.
            // TemperatureWeatherBean.CREATOR then consumes the Elevation data only when the flag
            // is nonzero.
            return GeoPositionBean(
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else TemperatureWeatherBean.CREATOR.createFromParcel(
                parcel
            ))
        }

        override fun newArray(size: Int): Array<GeoPositionBean?> {
            return arrayOfNulls(size)
        }
    }
}
