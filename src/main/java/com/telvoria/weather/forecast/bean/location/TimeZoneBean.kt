/*
 * Carries a time zone's code, name, GMT offset, daylight-saving flag and next offset change, and
 * moves them through an Android Parcel; writeToParcel and CREATOR must handle the same values in
 * the same order, since a Parcel holds no field names.
 */
package com.telvoria.weather.forecast.bean.location

import android.os.Parcel
import android.os.Parcelable

data class TimeZoneBean(
        val Code: String,
        val Name: String,
        val GmtOffset: Float,
        val IsDaylightSaving: Boolean,
        val NextOffsetChange: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Code)
        dest.writeString(Name)
        dest.writeFloat(GmtOffset)
        // The Boolean travels as an Int, 1 or 0; reading treats any nonzero value as true.
        dest.writeInt(if (IsDaylightSaving) 1 else 0)
        dest.writeString(NextOffsetChange)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeZoneBean> {
            override fun createFromParcel(parcel: Parcel): TimeZoneBean {
                return TimeZoneBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readFloat(),
                        parcel.readInt() != 0,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TimeZoneBean?> {
               return arrayOfNulls<TimeZoneBean>(size)
            }

        }
    }
}
