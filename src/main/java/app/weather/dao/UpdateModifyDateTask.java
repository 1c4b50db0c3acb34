/*
 * Runs the owner's shared modify-date update once. It borrows the prepared statement, binds the
 * epoch date and the city key, and executes the statement inside a database transaction. The
 * borrowed statement belongs to owner.modifyDateStatement and has to be handed back to it after
 * every call.
 */
package app.weather.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Parameter order is epochDate at 1, then cityKey at 2. This is the reverse of
 * DeleteOlderDaysTask.
 */
public final class UpdateModifyDateTask implements Callable<Unit> {
    public final CityDaoImpl owner;
    public final long epochDate;
    public final String cityKey;

    public UpdateModifyDateTask(CityDaoImpl owner, long epochDate, String cityKey) {
        this.owner = owner;
        this.epochDate = epochDate;
        this.cityKey = cityKey;
    }

    @Override
    public final Unit call() {
        androidx.room.SharedSQLiteStatement statement = owner.modifyDateStatement;
        androidx.sqlite.db.SupportSQLiteStatement acquire = statement.acquire();
        // Bind indexes are 1-based and match the statement's placeholders in the order given
        // above.
        acquire.bindLong(1, this.epochDate);
        String str = this.cityKey;
        if (str == null) {
            // A null key is bound as SQL NULL.
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        androidx.room.RoomDatabase database = owner.database;
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Reached only when the update doesn't throw; otherwise endTransaction rolls the
            // change back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            // Runs after endTransaction(), so the statement is handed back whether execution succeeded or threw.
            statement.release(acquire);
        }
    }
}
