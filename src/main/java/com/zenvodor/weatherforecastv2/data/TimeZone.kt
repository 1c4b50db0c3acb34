/*
 * Gson fills this time zone record from JSON, and Parcelable lets Android pass it between
 * components. writeToParcel and TimeZoneCreator must handle the fields in the same order.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TimeZone(
    @SerializedName("Code") val code: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("GmtOffset") val gmtOffset: Float = 0f,
    @SerializedName("IsDaylightSaving") val isDaylightSaving: Boolean = false,
    @SerializedName("NextOffsetChange") val nextOffsetChange: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeFloat(gmtOffset)
        // The flag goes into the parcel as 1 or 0 and comes back as true for any nonzero value.
        out.writeInt(if (isDaylightSaving == true) 1 else 0)
        out.writeString(nextOffsetChange)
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
            // The arguments follow writeToParcel's order, and each !! throws if a string reads
            // back as null.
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
