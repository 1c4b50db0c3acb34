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
        // Clears every hour row of the city first, so hours absent from the new list do not
        // linger. An empty list leaves the city with no hours.
        deleteCity(cityKey)
        insertHours(hours)
    }

    @Query("DELETE FROM hour WHERE key = :cityKey")
    suspend fun deleteCity(cityKey: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHourItems(hours: ArrayList<HourItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHours(hours: List<HourItem>)

    /**
     * Rows come ordered by epochDate, earliest first.
     */
    @Query("SELECT * FROM hour WHERE key = :cityKey ORDER BY epochDate ASC")
    fun observeHours(cityKey: String): Flow<List<HourItem>>

    @Query("SELECT * FROM hour WHERE key = :cityKey ORDER BY epochDate ASC")
    suspend fun getHours(cityKey: String): List<HourItem>
}
