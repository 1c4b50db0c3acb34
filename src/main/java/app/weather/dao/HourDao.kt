/*
 * Keeps each city's hourly rows. Saving deletes every hour row for the city and then inserts the
 * new list, all in one transaction. Reads are sorted by epochDateTime, either as a stream or as
 * the first eight rows.
 */
package app.weather.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.weather.HourItem
import kotlinx.coroutines.flow.Flow

@Dao
interface HourDao {
    /**
     * Сохранение часовых данных
     */
    @Transaction
    suspend fun saveHourListData(cityKey: String, hours: List<HourItem>) {
        // The city's old rows go first, so the IGNORE insert can only conflict with rows this
        // delete did not remove.
        deleteCity(cityKey)
        insertHours(hours)
    }

    /**
     * Despite its name, this removes only the city's rows from the hour table.
     */
    @Query("DELETE FROM hour WHERE cityKey = :cityKey")
    suspend fun deleteCity(cityKey: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHourItems(hours: List<HourItem>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertHours(hours: List<HourItem>)

    /**
     * Rows come ordered by epochDateTime, earliest first.
     */
    @Query("SELECT * FROM hour WHERE cityKey = :cityKey ORDER BY epochDateTime")
    fun observeHours(cityKey: String): Flow<List<HourItem>>

    fun get(cityKey: String): Flow<List<HourItem>> = observeHours(cityKey)

    /**
     * At most the 8 earliest rows.
     */
    @Query("SELECT * FROM hour WHERE cityKey = :cityKey ORDER BY epochDateTime limit 8")
    suspend fun getHours(cityKey: String): List<HourItem>
}
