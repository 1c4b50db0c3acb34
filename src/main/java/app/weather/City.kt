/*
 * Holds one city's identity, location and last fetched forecast, and carries it between Android
 * components as a Parcel. writeToParcel writes the fields in a fixed order, with each list written
 * as its count followed by its items. CREATOR reads them back in exactly that order, so the two
 * must always be changed together. Nested weather, hour, day, index, alert and pollutant objects
 * write and read themselves through their own creators, and the property aliases give other names
 * to several fields without storing anything extra.
 */
package app.weather

import android.os.Parcel
import android.os.Parcelable
import com.zenvodor.weatherforecastv2.data.Indices
import com.zenvodor.weatherforecastv2.data.air.Pollutant
import com.zenvodor.weatherforecastv2.data.alert.AlertItem
import kotlinx.parcelize.parcelableCreator

data class City(
    var key: String = "",
    var localizedName: String = "",
    var englishName: String = "",
    var createDate: Long = 0L,
    var modifyDate: Long = 0L,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var area: String = "",
    var parentCity: String = "",
    var country: String = "",
    var timeZone: String = "",
    var refreshDate: Long = 0L,
    var weather: Weather = Weather(),
    var hourList: List<HourItem> = listOf(),
    var dayList: List<DayItem> = listOf(),
    var indices: List<Indices> = listOf(),
    var alertList: List<AlertItem> = listOf(),
    var pollutants: List<Pollutant> = listOf(),
    var minutePhrase: String = "",
    var maxWindSpeed: Double = 0.0,
    var minWindSpeed: Double = 0.0,
    var maxTemp: Double = 0.0,
    var minTemp: Double = 0.0,
) : Parcelable {

    /**
     * Zero because no field holds a file descriptor.
     */
    // Other names the pages and the worker use for the same fields.
    val updateTime get() = refreshDate
    val hourTitle get() = minutePhrase
    val alerts get() = alertList
    /** The city's id: its creation time, 0 or less for the home (located) city. */
    val id get() = createDate
    /**
     * Reads and writes straight through to hourList, so setting hours replaces the stored list,
     * and days does the same for dayList.
     */
    var hours
        get() = hourList
        set(value) { hourList = value }
    var days
        get() = dayList
        set(value) { dayList = value }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Any field added, removed or moved here must change the same way in createFromParcel,
        // because a Parcel holds no field names and a shifted read would decode every later value
        // as the wrong type.
        dest.writeString(key)
        dest.writeString(localizedName)
        dest.writeString(englishName)
        dest.writeLong(createDate)
        dest.writeLong(modifyDate)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeString(area)
        dest.writeString(parentCity)
        dest.writeString(country)
        dest.writeString(timeZone)
        dest.writeLong(refreshDate)
        weather.writeToParcel(dest, flags)

        // Each list is written as its count followed by its items; three hours, for example, write
        // the int 3 and then three HourItems, and an empty list writes just 0.
        dest.writeInt(hourList.size); hourList.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(dayList.size); dayList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(indices.size); indices.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(alertList.size); alertList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(pollutants.size); pollutants.forEach { it.writeToParcel(dest, flags) }

        dest.writeString(minutePhrase)
        dest.writeDouble(maxWindSpeed)
        dest.writeDouble(minWindSpeed)
        dest.writeDouble(maxTemp)
        dest.writeDouble(minTemp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
            // The !! on each readString holds because writeToParcel only writes non-null strings;
            // it throws if the Parcel holds a null in that slot.
            override fun createFromParcel(source: Parcel) = City(
                key = source.readString()!!,
                localizedName = source.readString()!!,
                englishName = source.readString()!!,
                createDate = source.readLong(),
                modifyDate = source.readLong(),
                lat = source.readDouble(),
                lon = source.readDouble(),
                area = source.readString()!!,
                parentCity = source.readString()!!,
                country = source.readString()!!,
                timeZone = source.readString()!!,
                refreshDate = source.readLong(),
                weather = Weather.CREATOR.createFromParcel(source),
                hourList = source.readInt().let { size ->
                    ArrayList<HourItem>(size).apply {
                        // The count read first sizes the ArrayList and sets how many items are
                        // decoded, so a count that disagrees with what follows misaligns every
                        // later field.
                        repeat(size) { add(HourItem.CREATOR.createFromParcel(source)) }
                    }
                },
                dayList = source.readInt().let { size ->
                    ArrayList<DayItem>(size).apply {
                        repeat(size) { add(DayItem.CREATOR.createFromParcel(source)) }
                    }
                },
                indices = source.readInt().let { size ->
                    ArrayList<Indices>(size).apply {
                        repeat(size) { add(Indices.CREATOR.createFromParcel(source)) }
                    }
                },
                alertList = source.readInt().let { size ->
                    ArrayList<AlertItem>(size).apply {
                        // AlertItem and Pollutant are read through the kotlinx.parcelize creator
                        // lookup rather than through a CREATOR field named in this code.
                        repeat(size) { add(parcelableCreator<AlertItem>().createFromParcel(source)) }
                    }
                },
                pollutants = source.readInt().let { size ->
                    ArrayList<Pollutant>(size).apply {
                        repeat(size) { add(parcelableCreator<Pollutant>().createFromParcel(source)) }
                    }
                },
                minutePhrase = source.readString()!!,
                maxWindSpeed = source.readDouble(),
                minWindSpeed = source.readDouble(),
                maxTemp = source.readDouble(),
                minTemp = source.readDouble(),
            )

            // Parcelable.Creator needs this to build typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
        }
    }
}
