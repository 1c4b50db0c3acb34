/*
 * Models a weather alert, with nested area, color, description and last-action parts, as
 * Parcelable values that can travel through Android Parcels. Each class writes its fields in a
 * fixed order in writeToParcel, and its CREATOR reads them back in exactly that order, so the two
 * must always change together. A nullable nested object is preceded by an int marker, 0 for null
 * and 1 for present. Nested beans are written inline through their own writeToParcel and read back
 * through their own CREATOR.
 */
package com.telvoria.weather.forecast.bean

import android.os.Parcel
import android.os.Parcelable

//警报
data class Alert(
    val CountryCode: String,//国家代码
    val AlertID: Int,//警报ID
    val Description: DescriptionBean?,//描述
    val Category: String,//类别
    val Priority: Int,//优先级
    val Type: String,//类型
    val TypeID: String,//类型ID
    val Level: String,//级别
    val Color: ColorBean?,//颜色
    val Source: String,//来源
    val SourceId: Int,//	来源ID
    val HaveReadyStatements: Boolean,//是否是就绪状态
    val MobileLink: String,//移动端link
    val Link: String,//link
    val Area: List<AreaBean>? //区域
) : Parcelable {

    /**
     * The order of writes here must match the order of constructor arguments in
     * CREATOR.createFromParcel. Adding, removing or reordering one write without the matching read
     * shifts every later read, and later fields are then read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CountryCode)
        parcel.writeInt(AlertID)
        // Marker 0 means null, and 1 means a DescriptionBean body follows directly. No class name
        // is written, so reading it depends on DescriptionBean.CREATOR being called at this exact
        // position.
        if (Description == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            Description!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(Category)
        parcel.writeInt(Priority)
        parcel.writeString(Type)
        parcel.writeString(TypeID)
        parcel.writeString(Level)
        if (Color == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            Color!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(Source)
        parcel.writeInt(SourceId)
        // The Boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (HaveReadyStatements) 1 else 0)
        parcel.writeString(MobileLink)
        parcel.writeString(Link)
        // 区域列表: 先写是否存在标记, 再写数量和各元素
        val area = Area
        // For two areas the stream holds 1, 2, then both AreaBean bodies, while a null list is
        // just 0. An empty list writes 1, 0 and reads back as an empty list, not null.
        if (area == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(area.size)
            for (bean in area) {
                bean.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0, meaning the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Alert> {
            override fun createFromParcel(parcel: Parcel): Alert {
                // Kotlin evaluates arguments left to right, so each read takes the next value in
                // write order. Each readString is asserted with !!, so a null string at those
                // positions throws NullPointerException.
                return Alert(
                    parcel.readString()!!,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else DescriptionBean.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else ColorBean.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else {
                        // Here size is the count written after the presence marker, and the loop
                        // reads exactly that many AreaBean records.
                        val size = parcel.readInt()
                        val list = ArrayList<AreaBean>(size)
                        var i = 0
                        // Counts up from 0 until i equals size, taking one AreaBean body from the
                        // parcel on each pass.
                        while (i != size) {
                            list.add(AreaBean.CREATOR.createFromParcel(parcel))
                            i++
                        }
                        list
                    }
                )
            }

            // Returns an array of nulls of the requested size, for the framework to fill.
            override fun newArray(size: Int): Array<Alert?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One affected area of an alert, with its time window held both as text and as epoch Long
     * values. It is only written inline inside Alert's area list, never with a marker of its own.
     */
    data class AreaBean(
        val Name: String,//名
        val StartTime: String,//开始时间
        val EpochStartTime: Long,//	EpochStartTime
        val EndTime: String,//结束时间
        val EpochEndTime: Long,//	EpochEndTime
        val LastAction: LastActionBean?,
        val Text: String,//内容
        val LanguageCode: String,//语言code
        val Summary: String// 概要
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Name)
            parcel.writeString(StartTime)
            parcel.writeLong(EpochStartTime)
            parcel.writeString(EndTime)
            parcel.writeLong(EpochEndTime)
            // Uses the same 0/1 null marker convention as Alert, so LastActionBean.CREATOR is only
            // called when the marker is non-zero.
            if (LastAction == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                LastAction!!.writeToParcel(parcel, flags)
            }
            parcel.writeString(Text)
            parcel.writeString(LanguageCode)
            parcel.writeString(Summary)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AreaBean> {
                // Reads back in the order of writeToParcel above: three strings and longs
                // interleaved, then the marker, then three strings.
                override fun createFromParcel(parcel: Parcel): AreaBean {
                    return AreaBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else LastActionBean.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AreaBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds a color as separate Red, Green and Blue ints plus a Hex string. All five fields are
     * non-null, so they are written with no markers.
     */
    data class ColorBean(
        val Name: String,//名
        val Red: Int,
        val Green: Int,
        val Blue: Int,
        val Hex: String
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Name)
            parcel.writeInt(Red)
            parcel.writeInt(Green)
            parcel.writeInt(Blue)
            parcel.writeString(Hex)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ColorBean> {
                override fun createFromParcel(parcel: Parcel): ColorBean {
                    return ColorBean(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ColorBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds two strings, Localized then English, and Alert embeds it behind a null marker.
     */
    data class DescriptionBean(
        val Localized: String,//本地
        val English: String//英文
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Localized)
            parcel.writeString(English)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DescriptionBean> {
                override fun createFromParcel(parcel: Parcel): DescriptionBean {
                    return DescriptionBean(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<DescriptionBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Has the same shape and wire layout as DescriptionBean but is a separate type, used only by
     * AreaBean.LastAction.
     */
    data class LastActionBean(
        val Localized: String,
        val English: String
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Localized)
            parcel.writeString(English)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LastActionBean> {
                // Reads Localized then English, matching the write order above.
                override fun createFromParcel(parcel: Parcel): LastActionBean {
                    return LastActionBean(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LastActionBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


}
