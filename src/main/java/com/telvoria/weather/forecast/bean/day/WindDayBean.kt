/*
 * Holds a day's wind as an optional speed Parameter and an optional DirectionBean, and moves them
 * through an Android Parcel. Each value is written behind a 0 or 1 presence flag, and CREATOR must
 * read the flags in the same order: Speed, then Direction.
 */
package com.telvoria.weather.forecast.bean.day

import android.os.Parcel
import android.os.Parcelable

/**
 * @param Speed 风速
 * @param Direction 风向
 */
data class WindDayBean(
    val Speed: Parameter?,
    val Direction: DirectionBean?
) : Parcelable {
    /**
     * With a null Speed and a present Direction, the parcel holds 0, then 1, then the
     * DirectionBean data. The reader then skips Speed and hands the rest to DirectionBean.CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (Speed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Speed.writeToParcel(out, flags)
        }
        if (Direction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Direction.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WindDayBean> {
        override fun createFromParcel(parcel: Parcel): WindDayBean {
            // Each nested CREATOR must consume exactly what the matching writeToParcel wrote.
            // Otherwise the following flag is read from the wrong position.
            return WindDayBean(
                if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DirectionBean.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WindDayBean?> {
            return arrayOfNulls(size)
        }
    }
}
