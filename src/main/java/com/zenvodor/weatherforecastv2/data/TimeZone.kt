package com.zenvodor.weatherforecastv2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TimeZone(
    val Code: String = "",
    val Name: String = "",
    val GmtOffset: Float = 0f,
    val IsDaylightSaving: Boolean = false,
    val NextOffsetChange: String = ""
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Code)
        out.writeString(Name)
        out.writeFloat(GmtOffset)
        // The Boolean travels as 1 or 0, and any non-zero value reads back as true.
        out.writeInt(if (IsDaylightSaving == true) 1 else 0)
        out.writeString(NextOffsetChange)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeZone> = TimeZoneCreator()
    }

    class TimeZoneCreator : Parcelable.Creator<TimeZone> {
        override fun createFromParcel(parcel: Parcel): TimeZone {
            // For a parcel written by writeToParcel, each !! holds because only non-null strings
            // were written.
            return TimeZone(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TimeZone?> {
            return arrayOfNulls<TimeZone>(size)
        }
    }

}
