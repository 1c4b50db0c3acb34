package app.weather.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HourBatchUpdateTask implements Callable {
    public final WeatherDao dao;
    public final List hours;

    public HourBatchUpdateTask(WeatherDao weatherDao, List arrayList) {
        this.dao = weatherDao;
        this.hours = arrayList;
    }

    /**
     * Same shape as the insert task. p() follows g() only on success, and k() always runs in
     * finally. Any exception from g() propagates after k().
     */
    public final Object call() {
        WeatherDao db = this.dao;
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
