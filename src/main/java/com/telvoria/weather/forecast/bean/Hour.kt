/*
 * Holds one hour of forecast data and lets it travel inside an Android Parcel. writeToParcel
 * writes every field in one fixed order, putting an int flag of 0 or 1 before each nullable nested
 * object. CREATOR.createFromParcel reads the values back in that same order to build a new Hour.
 * Adding, removing or reordering a field means changing both sides in step, or later reads pick up
 * the wrong values.
 */
package com.telvoria.weather.forecast.bean

import android.os.Parcel
import android.os.Parcelable
import com.telvoria.weather.forecast.bean.day.Parameter
import com.telvoria.weather.forecast.bean.day.WindDayBean

/**
 * The String fields are non-null, so writeToParcel never writes a null string, and the reader's !!
 * holds for any parcel this class wrote.
 */
data class Hour(
    val DateTime: String,
    val EpochDateTime: Long,
    val WeatherIcon: Int,
    val IconPhrase: String,
    val HasPrecipitation: Boolean,
    val IsDaylight: Boolean,
    val Temperature: Parameter?,
    val RealFeelTemperature: Parameter?,
    val WetBulbTemperature: Parameter?,
    val DewPoint: Parameter?,//露点温度
    val Wind: WindDayBean?,
    val WindGust: WindDayBean?,
    val RelativeHumidity: Int,//相对湿度
    val IndoorRelativeHumidity: Int,//室内相对湿度
    val Visibility: Parameter?,
    val Ceiling: Parameter?,//云底高度
    val UVIndex: Int,
    val UVIndexText: String,
    val PrecipitationProbability: Int,//降水概率
    val RainProbability: Int,//降雨概率
    val SnowProbability: Int,//降雪概率
    val IceProbability: Int,//冰概率
    val TotalLiquid: Parameter?,
    val Rain: Parameter?,
    val Snow: Parameter?,
    val Ice: Parameter?,
    val CloudCover: Int,//云层覆盖
    val MobileLink: String,
    val Link: String
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    override fun describeContents() = 0

    /**
     * The write order here must match the constructor parameter order, since createFromParcel
     * reads by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(DateTime)
        dest.writeLong(EpochDateTime)
        dest.writeInt(WeatherIcon)
        dest.writeString(IconPhrase)
        // Booleans go out as int 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt((if (HasPrecipitation) 1 else 0))
        dest.writeInt((if (IsDaylight) 1 else 0))
        // A null value writes only the flag 0, so the next read is the RealFeelTemperature flag. A
        // non-null value writes 1 and then the nested object's own fields.
        if (Temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (Temperature.writeToParcel(dest, flags))
        }
        if (RealFeelTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (RealFeelTemperature.writeToParcel(dest, flags))
        }
        if (WetBulbTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (WetBulbTemperature.writeToParcel(dest, flags))
        }
        if (DewPoint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (DewPoint.writeToParcel(dest, flags))
        }
        // Wind and WindGust are WindDayBean, not Parameter, so the reader must use
        // WindDayBean.CREATOR in these two slots.
        if (Wind == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (Wind.writeToParcel(dest, flags))
        }
        if (WindGust == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (WindGust.writeToParcel(dest, flags))
        }
        // Plain ints need no flag; they sit between the wind objects and Visibility in both write
        // and read order.
        dest.writeInt(RelativeHumidity)
        dest.writeInt(IndoorRelativeHumidity)
        if (Visibility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (Visibility.writeToParcel(dest, flags))
        }
        if (Ceiling == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (Ceiling.writeToParcel(dest, flags))
        }
        dest.writeInt(UVIndex)
        dest.writeString(UVIndexText)
        // All four probabilities are ints read by position, so swapping two writes would silently
        // swap their values without any error.
        dest.writeInt(PrecipitationProbability)
        dest.writeInt(RainProbability)
        dest.writeInt(SnowProbability)
        dest.writeInt(IceProbability)
        // The amount fields TotalLiquid, Rain, Snow and Ice use the same 0 or 1 presence flag as
        // the objects above.
        if (TotalLiquid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (TotalLiquid.writeToParcel(dest, flags))
        }
        if (Rain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (Rain.writeToParcel(dest, flags))
        }
        if (Snow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (Snow.writeToParcel(dest, flags))
        }
        if (Ice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (Ice.writeToParcel(dest, flags))
        }
        // The last three writes match the final readInt and the two readString!! calls in
        // createFromParcel.
        dest.writeInt(CloudCover)
        dest.writeString(MobileLink)
        dest.writeString(Link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hour> = object : Parcelable.Creator<Hour> {
            // Kotlin evaluates arguments left to right, so each read happens in constructor order,
            // matching the writes.
            override fun createFromParcel(source: Parcel): Hour = Hour(
                source.readString()!!,
                source.readLong(),
                source.readInt(),
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{WindDayBean.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{WindDayBean.CREATOR.createFromParcel(source)},
                source.readInt(),
                source.readInt(),
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                source.readInt(),
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                if (source.readInt()==0){null}else{Parameter.CREATOR.createFromParcel(source)},
                source.readInt(),
                source.readString()!!,
                source.readString()!!
            )
            // Gives Parcel an array of the requested size filled with nulls, for it to fill with
            // Hour objects.
            override fun newArray(size: Int): Array<Hour?> = arrayOfNulls(size)
        }
    }
}
