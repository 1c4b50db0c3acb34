/*
 * Holds one location record with nested region, area, time zone, position and supplemental-area
 * beans, and flattens it into an Android Parcel so it can be passed between components.
 * writeToParcel writes the scalar fields first, then writes each nested bean inline through that
 * bean's own writeToParcel. CREATOR.createFromParcel reads the same values back in the same order,
 * using each bean's CREATOR. The two methods share no state and agree only on the order of values,
 * so adding, removing or reordering a field in one needs the same change in the other.
 */
package com.telvoria.weather.forecast.bean.location

import android.os.Parcel
import android.os.Parcelable

data class Location(
    val Version: Int,
    val Key: String,
    val Type: String,
    val Rank: Int,
    val LocalizedName: String,
    val EnglishName: String,
    val PrimaryPostalCode: String,
    val Region: RegionBean?,
    val Country: RegionBean?,
    val AdministrativeArea: AdministrativeAreaBean?,
    val TimeZone: TimeZoneBean?,
    val GeoPosition: GeoPositionBean?,
    val IsAlias: Boolean,
    val SupplementalAdminAreas: List<SupplementalAdminAreasBean>?,
    val DataSets: List<String>?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of these writes is the parcel layout, and createFromParcel must read the
        // fields in exactly this sequence.
        out.writeInt(Version)
        out.writeString(Key)
        out.writeString(Type)
        out.writeInt(Rank)
        out.writeString(LocalizedName)
        out.writeString(EnglishName)
        out.writeString(PrimaryPostalCode)
        // Each nullable value is preceded by a flag: 0 for null, 1 when present
        if (Region == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Nested beans are written inline rather than through writeParcelable, so no class
            // name is stored and the reader must call the matching CREATOR directly.
            Region.writeToParcel(out, flags)
        }
        if (Country == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Country.writeToParcel(out, flags)
        }
        if (AdministrativeArea == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            AdministrativeArea.writeToParcel(out, flags)
        }
        if (TimeZone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            TimeZone.writeToParcel(out, flags)
        }
        if (GeoPosition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            GeoPosition.writeToParcel(out, flags)
        }
        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        out.writeInt(if (IsAlias) 1 else 0)
        // The list is written as a flag, then its size, then its elements: two areas write 1, 2
        // and then both elements, while an empty list writes 1, 0 and reads back as an empty list
        // rather than null.
        if (SupplementalAdminAreas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(SupplementalAdminAreas.size)
            SupplementalAdminAreas.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // writeStringList records a null list as null, so DataSets keeps the difference between
        // null and empty without a separate flag.
        out.writeStringList(DataSets)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                val version = parcel.readInt()
                // The !! turns a null string into a NullPointerException, so the parcel must have
                // been written by writeToParcel, which only writes these non-null String fields.
                val key = parcel.readString()!!
                val type = parcel.readString()!!
                val rank = parcel.readInt()
                val localizedName = parcel.readString()!!
                val englishName = parcel.readString()!!
                val primaryPostalCode = parcel.readString()!!
                // Each flag decides whether the values that follow belong to the bean, and a flag
                // of 0 consumes nothing further.
                val region = if (parcel.readInt() == 0) {
                    null
                } else {
                    RegionBean.CREATOR.createFromParcel(parcel)
                }
                val country = if (parcel.readInt() == 0) {
                    null
                } else {
                    RegionBean.CREATOR.createFromParcel(parcel)
                }
                val administrativeArea = if (parcel.readInt() == 0) {
                    null
                } else {
                    AdministrativeAreaBean.CREATOR.createFromParcel(parcel)
                }
                val timeZone = if (parcel.readInt() == 0) {
                    null
                } else {
                    TimeZoneBean.CREATOR.createFromParcel(parcel)
                }
                val geoPosition = if (parcel.readInt() == 0) {
                    null
                } else {
                    GeoPositionBean.CREATOR.createFromParcel(parcel)
                }
                val isAlias = parcel.readInt() != 0
                val supplementalAdminAreas = if (parcel.readInt() == 0) {
                    null
                } else {
                    // len comes from the parcel, presizes the list and sets how many elements the
                    // loop reads.
                    val len = parcel.readInt()
                    ArrayList<SupplementalAdminAreasBean>(len).let { list ->
                        for (i in 0 until len) {
                            list.add(SupplementalAdminAreasBean.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                }
                val dataSets = parcel.createStringArrayList()
                return Location(
                    version,
                    key,
                    type,
                    rank,
                    localizedName,
                    englishName,
                    primaryPostalCode,
                    region,
                    country,
                    administrativeArea,
                    timeZone,
                    geoPosition,
                    isAlias,
                    supplementalAdminAreas,
                    dataSets
                )
            }

            // Returns an array of nulls for the framework to fill when it unparcels arrays of
            // Location.
            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }
}
