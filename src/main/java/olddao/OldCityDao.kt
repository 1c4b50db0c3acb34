/*
 * Room reads and clears the legacy City table through this interface.
 */
package olddao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.zenvodor.weatherforecastv2.storage.old.OldCity

/** The older version's City table, read once and emptied when its cities move to the new database. */
@Dao
interface OldCityDao {
    /**
     * Returns every row at once, blocking the calling thread; the call is not suspending.
     */
    @Query("SELECT * FROM City")
    fun getAll(): List<OldCity>

    @Delete
    fun deleteCities(cities: List<OldCity>)
}
