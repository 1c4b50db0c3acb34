/*
 * Holds sunrise and sunset times, each as a string and an epoch Long, and flattens them into an
 * Android Parcel. writeToParcel and CREATOR must keep the same field order (Rise, EpochRise, Set,
 * EpochSet), because a Parcel is read back by position, not by name.
 */
package com.telvoria.weather.forecast.bean.day

import android.os.Parcel
import android.os.Parcelable

data class SunBean(
    val Rise: String,
    val EpochRise: Long,
    val Set: String,
    val EpochSet: Long
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Rise)
        out.writeLong(EpochRise)
        out.writeString(Set)
        out.writeLong(EpochSet)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SunBean> {
        override fun createFromParcel(parcel: Parcel): SunBean {
            // Reading a null string back would throw here, since the !! checks match the
            // constructor's non-null String fields.
            return SunBean(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SunBean?> {
            return arrayOfNulls(size)
        }
    }
}
