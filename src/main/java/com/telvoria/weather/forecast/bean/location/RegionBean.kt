/*
 * Holds an identifier with localized and English names and parcels them as three strings, which
 * CREATOR reads back in the order they were written.
 */
package com.telvoria.weather.forecast.bean.location

import android.os.Parcel
import android.os.Parcelable

data class RegionBean(
    val ID: String,
    val LocalizedName: String,
    val EnglishName: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ID)
        out.writeString(LocalizedName)
        out.writeString(EnglishName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegionBean> {
            // Reads must follow the order used by writeToParcel, and !! throws if any string was
            // stored as null.
            override fun createFromParcel(parcel: Parcel) = RegionBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<RegionBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
