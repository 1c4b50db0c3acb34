/*
 * Holds a level number with localized and English names and parcels them as one int followed by
 * two strings, which CREATOR reads back in that order.
 */
package com.telvoria.weather.forecast.bean.location

import android.os.Parcel
import android.os.Parcelable

data class SupplementalAdminAreasBean(
    val Level: Int,
    val LocalizedName: String,
    val EnglishName: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Level goes first as an int, so the reader must call readInt before either readString.
        out.writeInt(Level)
        out.writeString(LocalizedName)
        out.writeString(EnglishName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupplementalAdminAreasBean> {
            override fun createFromParcel(parcel: Parcel): SupplementalAdminAreasBean {
                return SupplementalAdminAreasBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SupplementalAdminAreasBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
