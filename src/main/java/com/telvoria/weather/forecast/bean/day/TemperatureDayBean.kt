/*
 * Holds a day's minimum and maximum temperature as optional Parameter values and moves them
 * through an Android Parcel. Each value is written behind a presence flag, and CREATOR reads the
 * flags and values back in the same order.
 */
package com.telvoria.weather.forecast.bean.day

import android.os.Parcel
import android.os.Parcelable

data class TemperatureDayBean(
    val Minimum: Parameter?,
    val Maximum: Parameter?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable field is prefixed with an int flag: 0 means absent and nothing follows,
        // and 1 means the Parameter's own parcel data follows.
        if (Minimum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Minimum.writeToParcel(out, flags)
        }


        if (Maximum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Maximum.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemperatureDayBean> {
        override fun createFromParcel(parcel: Parcel): TemperatureDayBean {
            // Kotlin evaluates arguments left to right, so the first flag and Parameter read go to
            // Minimum and the second go to Maximum, matching the write order.
            return TemperatureDayBean(
                if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TemperatureDayBean?> {
            return arrayOfNulls(size)
        }
    }

}
