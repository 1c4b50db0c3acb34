/*
 * Callable that stores a list of day entities through DayDaoImpl's dayInsertAdapter within one
 * transaction, so either every row is committed or, if insert throws, none is.
 */
package app.weather.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts all days in one batch. endTransaction() runs in finally even if the insert throws.
 */
public final class InsertDaysTask implements Callable<Unit> {
    public final DayDaoImpl owner;
    public final List days;

    public InsertDaysTask(DayDaoImpl owner, List days) {
        this.owner = owner;
        this.days = days;
    }

    @Override
    public final Unit call() {
        DayDaoImpl dayDaoImpl = this.owner;
        androidx.room.RoomDatabase database = dayDaoImpl.database;
        database.beginTransaction();
        try {
            dayDaoImpl.dayInsertAdapter.insert(this.days);
            // Marks the transaction for commit. Without this call, endTransaction rolls back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
