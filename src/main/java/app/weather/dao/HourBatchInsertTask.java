package app.weather.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HourBatchInsertTask implements Callable {
    public final WeatherDaoImpl dao;
    public final List hours;

    public HourBatchInsertTask(WeatherDaoImpl weatherDaoImpl, ArrayList arrayList) {
        this.dao = weatherDaoImpl;
        this.hours = arrayList;
    }

    /**
     * setTransactionSuccessful() is reached only when insert() returns normally. endTransaction() sits in finally and runs on every path,
     * so an exception from insert() skips setTransactionSuccessful() but still reaches endTransaction().
     */
    public final Object call() {
        WeatherDaoImpl db = this.dao;
        androidx.room.RoomDatabase roomDatabase = db.database;
        roomDatabase.beginTransaction();
        try {
            db.cityInsertAdapter.insert(this.hours);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
