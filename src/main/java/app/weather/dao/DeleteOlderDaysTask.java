/*
 * Deletes one city's day rows older than a given epochDate, using DayDaoImpl's shared delete
 * statement inside a Room transaction. The statement is acquired, bound with cityKey and then the
 * cutoff, executed, and released. A null cityKey is bound as SQL NULL instead of as a string.
 */
package app.weather.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteOlderDaysTask implements Callable<Unit> {
    public final DayDaoImpl owner;
    public final String cityKey;
    public final long epochDate;

    public DeleteOlderDaysTask(DayDaoImpl owner, String cityKey, long epochDate) {
        this.owner = owner;
        this.cityKey = cityKey;
        this.epochDate = epochDate;
    }

    @Override
    public final Unit call() {
        DayDaoImpl dayDaoImpl = this.owner;
        androidx.room.SharedSQLiteStatement statement = dayDaoImpl.deleteOlderDaysStatement;
        androidx.sqlite.db.SupportSQLiteStatement acquire = statement.acquire();
        String str = this.cityKey;
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Binding order is city first, then cutoff, matching the two placeholders in that order.
        acquire.bindLong(2, this.epochDate);
        androidx.room.RoomDatabase database = dayDaoImpl.database;
        database.beginTransaction();
        try {
            // The affected row count is not passed on; the task returns Unit.
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            // Runs after endTransaction() so the acquired statement is handed back even when execution fails.
            statement.release(acquire);
        }
    }
}
