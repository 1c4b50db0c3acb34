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
        s1.v_2 roomDatabase = db.database;
        roomDatabase.c();
        try {
            db.insertAdapter.g(this.hours);
            roomDatabase.p();
            return mc.i_2.a;
        } finally {
            roomDatabase.k();
        }
    }
}
