/*
 * Describes one administrative area with its ID, localized and English names, level, localized and
 * English node type names, and country ID, and moves it through an Android Parcel. writeToParcel
 * writes six strings and one int in declaration order, and CREATOR reads them back in that same
 * order.
 */
package com.telvoria.weather.forecast.bean.location

import android.os.Parcel
import android.os.Parcelable

data class AdministrativeAreaBean(
    val ID: String,//行政区域的 ID
    val LocalizedName: String,//本地区域名称
    val EnglishName: String,//英文区域名称
    val Level: Int,//ID 级别，行政区的节点级别
    val LocalizedType: String,//行政区的节点名称
    val EnglishType: String,//行政区的英文节点名称
    val CountryID: String//国家 ID
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ID)
        out.writeString(LocalizedName)
        out.writeString(EnglishName)
        // Level is the only int field, so it sits between EnglishName and LocalizedType in the
        // parcel. Moving it in one method but not the other shifts every later read.
        out.writeInt(Level)
        out.writeString(LocalizedType)
        out.writeString(EnglishType)
        out.writeString(CountryID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdministrativeAreaBean> {
        override fun createFromParcel(parcel: Parcel): AdministrativeAreaBean {
            // Every string is read with !!, so a null string in the parcel throws here instead of
            // building a bean with a null field.
            return AdministrativeAreaBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdministrativeAreaBean?> {
            return arrayOfNulls(size)
        }
    }
}
