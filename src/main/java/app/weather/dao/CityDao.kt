/*
 * Room access to the city_ table. observeCities streams all cities ordered by modifyDate. saveCity
 * swaps a previous row for a new one inside a single transaction. updateDates gives every city
 * that already has a modify date a fresh timestamp, each later than the one before.
 */
package app.weather.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.weather.City
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

@Dao
interface CityDao {
    @Query("SELECT * FROM city_ ORDER BY modifyDate")
    fun observeCities(): Flow<List<City>>

    fun getAllCities(): Flow<List<City>> = observeCities()

    /**
     * The match is createDate zero or below. Because this is a single-row query, Room returns the
     * first matching row, or null when none match.
     */
    @Query("SELECT * FROM city_ WHERE createDate <= 0")
    suspend fun getCity(): City?

    suspend fun getCurrentCity(): City? = getCity()

    @Insert
    suspend fun insertCities(locations: ArrayList<City>)

    /**
     * With IGNORE, a city whose key is already stored is silently skipped and the stored row stays
     * unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCity(city: City)

    @Delete
    suspend fun deleteCity(city: City)

    /**
     * Перезаписываем если есть предыдущий location
     */
    @Transaction
    suspend fun saveCity(lastCity: City?, city: City) {
        if (lastCity != null) {
            // The delete and the following insert share one transaction, so readers never see the
            // table with both cities or with neither.
            deleteCity(lastCity)
        }
        insertCity(city)
    }

    suspend fun replaceCity(lastCity: City?, city: City) = saveCity(lastCity, city)

    @Query("UPDATE city_ SET modifyDate = :timestamp WHERE `key`=:key")
    suspend fun updateTimestamp(timestamp: Long, key: String)

    /**
     * Обновление только дат, которые существуют
     */
    @Transaction
    suspend fun updateDates(source: List<City>) {
        source.forEach { city ->
            if (city.modifyDate != 0L) {
                // The 5 ms pause makes each stamped city's currentTimeMillis later than the
                // previous one. With cities A and B stamped at t and at least t+5, ORDER BY
                // modifyDate keeps A before B.
                delay(5)
                val timestamp = System.currentTimeMillis()
                // Writing the stamp back keeps the caller's list in step with the stored rows.
                city.modifyDate = timestamp
                updateTimestamp(timestamp, city.key)
            }
        }
    }
}
