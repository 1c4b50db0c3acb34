/*
 * Room shared statement that deletes one city's day rows dated before a cutoff. Argument 1 is
 * cityKey and argument 2 is the epochDate bound.
 */
package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class DayDeleteOlderThanQuery extends androidx.room.SharedSQLiteStatement {
    public DayDeleteOlderThanQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM day where cityKey = ? and epochDate <?";
    }
}
