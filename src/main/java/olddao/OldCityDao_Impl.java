/*
 * Implements OldCityDao by hand over the legacy City table. getAll reads every row and builds each
 * City from nineteen columns. deleteCities removes the given cities by key inside one transaction.
 * Both calls block, so they must not run inside a suspending transaction. The delete adapter is
 * built once in the constructor and reused for every delete.
 */
package olddao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telvoria.weather.forecast.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * OldCityDao over the older version's City table, written by hand in the form Room's processor gives.
 * Rows are read by column name, so the column order of an old file doesn't matter.
 */
public final class OldCityDao_Impl implements OldCityDao {
    /**
     * The database that both queries run against.
     */
    private final RoomDatabase database;

    /**
     * Prepared once and reused; it binds each city's key to a delete statement.
     */
    private final EntityDeletionOrUpdateAdapter<City> cityDeleteAdapter;

    public OldCityDao_Impl(RoomDatabase database) {
        this.database = database;
        // Deletion matches on the key column alone, so a city's other fields do not need to match
        // the stored row.
        this.cityDeleteAdapter = new EntityDeletionOrUpdateAdapter<City>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `City` WHERE `key` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, City city) {
                // Binds the key as the statement's only argument.
                statement.bindString(1, city.getKey());
            }
        };
    }

    @Override
    public List<City> getAll() {
        // Takes a query with no arguments from Room's pool; it is released in the finally block
        // below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM City", 0);
        // Throws if called from inside a suspending transaction, where a blocking query could
        // deadlock.
        database.assertNotSuspendingTransaction();
        // The cursor is closed in the finally block, even if building a City throws.
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Every index is looked up by name before the loop. A missing column throws
            // IllegalArgumentException, and no rows are returned.
            final int key = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int localizedName = CursorUtil.getColumnIndexOrThrow(cursor, "localizedName");
            final int englishName = CursorUtil.getColumnIndexOrThrow(cursor, "englishName");
            final int createDate = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
            final int lat = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
            final int lon = CursorUtil.getColumnIndexOrThrow(cursor, "lon");
            final int area = CursorUtil.getColumnIndexOrThrow(cursor, "area");
            final int parentCity = CursorUtil.getColumnIndexOrThrow(cursor, "parentCity");
            final int country = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final int timeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            // The last nine column names are capitalised, unlike the first ten; the lookup uses
            // the stored spelling.
            final int epochDateTime = CursorUtil.getColumnIndexOrThrow(cursor, "EpochDateTime");
            final int weatherIcon = CursorUtil.getColumnIndexOrThrow(cursor, "WeatherIcon");
            final int iconPhrase = CursorUtil.getColumnIndexOrThrow(cursor, "IconPhrase");
            final int isDaylight = CursorUtil.getColumnIndexOrThrow(cursor, "IsDaylight");
            final int temperature = CursorUtil.getColumnIndexOrThrow(cursor, "Temperature");
            final int realFeelTemperature = CursorUtil.getColumnIndexOrThrow(cursor, "RealFeelTemperature");
            final int windSpeed = CursorUtil.getColumnIndexOrThrow(cursor, "WindSpeed");
            final int windDirection = CursorUtil.getColumnIndexOrThrow(cursor, "WindDirection");
            final int relativeHumidity = CursorUtil.getColumnIndexOrThrow(cursor, "RelativeHumidity");
            // Sized to the row count, so the list does not grow while rows are added.
            final List<City> result = new ArrayList<City>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow City's constructor order. Only timeZone is checked for null;
                // getString already returns null for a null text column.
                result.add(new City(cursor.getString(key), cursor.getString(localizedName),
                        cursor.getString(englishName), cursor.getLong(createDate), cursor.getDouble(lat),
                        cursor.getDouble(lon), cursor.getString(area), cursor.getString(parentCity),
                        cursor.getString(country), cursor.isNull(timeZone) ? null : cursor.getString(timeZone),
                        cursor.getLong(epochDateTime), cursor.getInt(weatherIcon), cursor.getString(iconPhrase),
                        cursor.getInt(isDaylight) != 0, cursor.getDouble(temperature),
                        cursor.getDouble(realFeelTemperature), cursor.getDouble(windSpeed),
                        cursor.getString(windDirection), cursor.getInt(relativeHumidity)));
            }
            return result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on success and on
            // failure.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteCities(List<City> cities) {
        // The same check as in getAll: the blocking delete must not run inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        // One transaction around all the deletes, so they commit together or not at all.
        database.beginTransaction();
        try {
            // Runs the delete once per city. Keys not in the table change nothing, and an empty
            // list deletes nothing.
            cityDeleteAdapter.handleMultiple(cities);
            // Without this mark, endTransaction rolls back; a throw from handleMultiple skips it,
            // so nothing is deleted.
            database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only when it was marked successful.
            database.endTransaction();
        }
    }
}
