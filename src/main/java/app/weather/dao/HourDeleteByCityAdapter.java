/*
 * Supplies a reusable Room statement that deletes every hour row of the city whose cityKey is
 * bound at position 1.
 */
package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class HourDeleteByCityAdapter extends androidx.room.SharedSQLiteStatement {
    public HourDeleteByCityAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM hour where cityKey = ?";
    }
}
