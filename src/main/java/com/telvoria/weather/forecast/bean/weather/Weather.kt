/*
 * Holds a weather summary of text, icon number and optional temperature, and moves it through a
 * Parcel, nesting TemperatureWeatherBean's own parcel format for the temperature.
 */
package com.telvoria.weather.forecast.bean.weather

import android.os.Parcel
import android.os.Parcelable

data class Weather(
        val WeatherText: String? = "",
        val WeatherIcon: Int? = 0,
        val Temperature: TemperatureWeatherBean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a null WeatherText survives the
        // round trip without a flag.
        dest.writeString(WeatherText)

        // The flag keeps null distinct from 0: icon 0 writes 1 then 0, while a null icon writes
        // only 0.
        if (WeatherIcon == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(WeatherIcon)
        }

        if (Temperature == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.Temperature.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Weather> {
            override fun createFromParcel(parcel: Parcel): Weather {
                return Weather(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else TemperatureWeatherBean.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Weather?> {
                return arrayOfNulls<Weather>(size)
            }

        }
    }
}
