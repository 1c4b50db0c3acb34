/*
 * Room shared statement that deletes every row of the day table whose cityKey equals the single
 * bound argument.
 */
package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class DayDeleteByCityQuery extends androidx.room.SharedSQLiteStatement {
    public DayDeleteByCityQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM day where cityKey = ?";
    }
}
