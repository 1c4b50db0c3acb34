/*
 * Holds one named air-quality or pollen reading with its value and category, and flattens it to an
 * Android Parcel field by field, rebuilding it in the same order.
 */
package com.telvoria.weather.forecast.bean.day

import android.os.Parcel
import android.os.Parcelable

data class AirAndPollenBean(
        val Name: String? = "",
        val Value: Int = 0,
        val Category: String? = "",
        val CategoryValue: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AirAndPollenBean> {
        override fun createFromParcel(parcel: Parcel): AirAndPollenBean {
            return AirAndPollenBean(parcel)
        }

        override fun newArray(size: Int): Array<AirAndPollenBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a string written as null comes
     * back null, not the default empty string.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt()
    )

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Name)
        parcel.writeInt(Value)
        parcel.writeString(Category)
        parcel.writeInt(CategoryValue)
    }
}
