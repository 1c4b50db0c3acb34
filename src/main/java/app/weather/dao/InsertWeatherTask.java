/*
 * Callable that writes a list of weather entries through DayDaoImpl's dayWeatherInsertAdapter
 * inside one Room transaction and returns Unit.
 */
package app.weather.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Same pattern as InsertDaysTask, but it writes through dayWeatherInsertAdapter. setTransactionSuccessful() is reached
 * only on success.
 */
public final class InsertWeatherTask implements Callable<Unit> {
    public final DayDaoImpl owner;
    public final List weatherList;

    public InsertWeatherTask(DayDaoImpl owner, List weatherList) {
        this.owner = owner;
        this.weatherList = weatherList;
    }

    @Override
    public final Unit call() {
        DayDaoImpl dayDaoImpl = this.owner;
        androidx.room.RoomDatabase database = dayDaoImpl.database;
        database.beginTransaction();
        try {
            dayDaoImpl.dayWeatherInsertAdapter.insert(this.weatherList);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If insert threw, the transaction was never marked successful, so endTransaction
            // rolls back every row written in this call.
            database.endTransaction();
        }
    }
}
