/*
 * Reads the weather row for a city key, either once or as a stream, and saves it with
 * replace-on-conflict.
 */
package app.weather.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.weather.Weather
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {
    /**
     * This is neither suspend nor a Flow, so the query runs on the calling thread.
     */
    @Query("SELECT * FROM weather WHERE key = :cityKey")
    fun getSettings(cityKey: String): Weather?

    @Query("SELECT * FROM weather WHERE key = :cityKey")
    fun observeSettings(cityKey: String): Flow<Weather?>

    fun get(cityKey: String) = observeSettings(cityKey)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSettings(weather: Weather)
}
