/*
 * Carries one entry (name, id, category, epoch time, resId) and converts it to and from an Android
 * Parcel one field at a time.
 */
package com.telvoria.weather.forecast.bean

import android.os.Parcel
import android.os.Parcelable

data class Indices(
    val Name: String,
    val ID: Int,
    val Category: String,
    val EpochDateTime: Long,
    var resId: Int
) : Parcelable {
    /**
     * Fields are written in declaration order, and createFromParcel reads them back in the same
     * order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Name)
        parcel.writeInt(ID)
        parcel.writeString(Category)
        parcel.writeLong(EpochDateTime)
        parcel.writeInt(resId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Indices> {
        /**
         * The !! makes a null Name or Category throw while reading.
         */
        override fun createFromParcel(parcel: Parcel) = Indices(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Indices>(size)
    }
}
