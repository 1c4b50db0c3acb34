package app.weather.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.weather.CityOther
import kotlinx.coroutines.flow.Flow

@Dao
interface AlertDao {
    /**
     * Alerts of one city in ascending id order. saveAlert replaces any row it conflicts with.
     */
    @Query("SELECT * FROM alert WHERE key = :cityKey ORDER BY id ASC")
    fun observeAlerts(cityKey: String): Flow<List<CityOther>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAlert(cityOther: CityOther)
}
