package app.weather.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HourBatchUpdateTask implements Callable {
    public final HourDaoImpl dao;
    public final List hours;

    public HourBatchUpdateTask(HourDaoImpl hourDao, List arrayList) {
        this.dao = hourDao;
        this.hours = arrayList;
    }

    /**
     * Same shape as the insert task. setTransactionSuccessful() follows insert() only on success, and endTransaction() always runs in
     * finally. Any exception from insert() propagates after endTransaction().
     */
    public final Object call() {
        HourDaoImpl db = this.dao;
        androidx.room.RoomDatabase roomDatabase = db.database;
        roomDatabase.beginTransaction();
        try {
            db.hourReplaceAdapter.insert(this.hours);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
