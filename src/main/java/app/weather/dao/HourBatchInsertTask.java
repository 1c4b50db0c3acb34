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
     * p() is reached only when g() returns normally. k() sits in finally and runs on every path,
     * so an exception from g() skips p() but still reaches k().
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
