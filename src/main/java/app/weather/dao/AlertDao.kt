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
     * The summary row of one city, or null. saveAlert replaces any row it conflicts with.
     */
    @Query("SELECT * FROM city_other WHERE key = :cityKey")
    fun observeAlerts(cityKey: String): Flow<CityOther?>

    fun getOther(cityKey: String) = observeAlerts(cityKey)

    fun get(cityKey: String) = observeAlerts(cityKey)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAlert(cityOther: CityOther)
}
