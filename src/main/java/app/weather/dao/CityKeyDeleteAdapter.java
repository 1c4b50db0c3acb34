/*
 * Supplies a reusable Room statement that deletes the city_ rows whose `key` matches the value
 * bound at position 1.
 */
package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityKeyDeleteAdapter extends androidx.room.SharedSQLiteStatement {
    public CityKeyDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM city_ Where `key` =?";
    }
}
