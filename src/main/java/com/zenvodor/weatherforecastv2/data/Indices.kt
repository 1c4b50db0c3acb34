package com.zenvodor.weatherforecastv2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Indices(
    val Ascending: Boolean = false,
    val Category: String = "",
    val CategoryValue: Int = 0,
    val EpochDateTime: Long = 0,
    val ID: Int = 0,
    val Link: String = "",
    val LocalDateTime: String = "",
    val MobileLink: String = "",
    val Name: String = "",
    val Text: String = "",
    val Value: Double = 0.0
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel; changing one side alone shifts
     * every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Ascending is sent as an int, 1 or 0; on read, any nonzero value becomes true.
        out.writeInt(if (Ascending) 1 else 0)
        out.writeString(Category)
        out.writeInt(CategoryValue)
        out.writeLong(EpochDateTime)
        out.writeInt(ID)
        out.writeString(Link)
        out.writeString(LocalDateTime)
        out.writeString(MobileLink)
        out.writeString(Name)
        out.writeString(Text)
        out.writeDouble(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Indices> {
        override fun createFromParcel(parcel: Parcel): Indices {
            // Each readString()!! throws on null; writeToParcel writes only non-null Strings, so a
            // matching parcel never hits it.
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
