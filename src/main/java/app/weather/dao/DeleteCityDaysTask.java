package app.weather.dao;

import java.util.concurrent.Callable;

import mc.Unit;

/**
 * Parameter order is epochDate at 1, then cityKey at 2. This is the reverse of
 * DeleteOlderDaysTask.
 */
public final class DeleteCityDaysTask implements Callable<Unit> {
    public final WeatherDaoImpl owner;
    public final long epochDate;
    public final String cityKey;

    public DeleteCityDaysTask(WeatherDaoImpl owner, long epochDate, String cityKey) {
        this.owner = owner;
        this.epochDate = epochDate;
        this.cityKey = cityKey;
    }

    @Override
    public final Unit call() {
        WeatherDaoImpl weatherDaoImpl = this.owner;
        s1.c0_2 statement = weatherDaoImpl.dayDeleteStatement;
        w1.f_2 acquire = statement.a();
        acquire.A(1, this.epochDate);
        String str = this.cityKey;
        if (str == null) {
            // A null key is bound as SQL NULL.
            acquire.V(2);
        } else {
            acquire.l(2, str);
        }
        s1.v_2 database = weatherDaoImpl.database;
        database.c();
        try {
            acquire.m();
            database.p();
            return Unit.INSTANCE;
        } finally {
            database.k();
            // Runs after k, so the statement is handed back whether execution succeeded or threw.
            statement.d(acquire);
        }
    }
}
