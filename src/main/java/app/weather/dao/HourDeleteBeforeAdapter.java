/*
 * Supplies a reusable delete for one city's hour rows older than a cutoff. With a cutoff of 1000,
 * a row at 999 is deleted and a row at 1000 stays.
 */
package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class HourDeleteBeforeAdapter extends androidx.room.SharedSQLiteStatement {
    public HourDeleteBeforeAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM hour where cityKey = ? and epochDateTime <?";
    }
}
