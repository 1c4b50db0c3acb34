package app.weather.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HourBatchUpdateTask implements Callable {
    public final WeatherDao dao;
    public final List hours;

    public HourBatchUpdateTask(WeatherDao weatherDao, ArrayList arrayList) {
        this.dao = weatherDao;
        this.hours = arrayList;
    }

    /**
     * Same shape as the insert task. p() follows g() only on success, and k() always runs in
     * finally. Any exception from g() propagates after k().
     */
    public final Object call() {
        WeatherDao db = this.dao;
        s1.v_2 roomDatabase = db.database;
        roomDatabase.c();
        try {
            db.cityInsertAdapter.g(this.hours);
            roomDatabase.p();
            return mc.i_2.a;
        } finally {
            roomDatabase.k();
        }
    }
}
