/*
 * Holds one index entry read from JSON by Gson, with a default for every field. It also moves
 * between Android components as a Parcelable: writeToParcel writes the fields in a fixed order,
 * and CREATOR reads them back in that same order.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Indices(
    @SerializedName("Ascending") val ascending: Boolean = false,
    @SerializedName("Category") val category: String = "",
    @SerializedName("CategoryValue") val categoryValue: Int = 0,
    @SerializedName("EpochDateTime") val epochDateTime: Long = 0,
    val ID: Int = 0,
    @SerializedName("Link") val link: String = "",
    @SerializedName("LocalDateTime") val localDateTime: String = "",
    @SerializedName("MobileLink") val mobileLink: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("Text") val text: String = "",
    @SerializedName("Value") val value: Double = 0.0
) : Parcelable {

    /**
     * The write order here must match the constructor argument order in createFromParcel exactly,
     * because a Parcel stores values by position and not by name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (ascending) 1 else 0)
        out.writeString(category)
        out.writeInt(categoryValue)
        out.writeLong(epochDateTime)
        out.writeInt(ID)
        out.writeString(link)
        out.writeString(localDateTime)
        out.writeString(mobileLink)
        out.writeString(name)
        out.writeString(text)
        out.writeDouble(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Indices> {
        override fun createFromParcel(parcel: Parcel): Indices {
            // Each !! expects a non-null string in the parcel, which holds because every String
            // property here is non-null when it is written.
            return Indices(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Indices?> {
            return arrayOfNulls(size)
        }
    }
}
