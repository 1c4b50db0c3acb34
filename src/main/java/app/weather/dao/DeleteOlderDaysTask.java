package app.weather.dao;

import java.util.concurrent.Callable;

import mc.Unit;

/**
 * Binds cityKey at 1 and epochDate at 2, matching the statement's placeholder order.
 */
public final class DeleteOlderDaysTask implements Callable<Unit> {
    public final DayDaoImpl owner;
    public final String cityKey;
    public final long epochDate;

    public DeleteOlderDaysTask(DayDaoImpl owner, String cityKey, long epochDate) {
        this.owner = owner;
        this.cityKey = cityKey;
        this.epochDate = epochDate;
    }

    @Override
    public final Unit call() {
        DayDaoImpl dayDaoImpl = this.owner;
        s1.c0_2 statement = dayDaoImpl.dayWeatherUpsertAdapter;
        w1.f_2 acquire = statement.a();
        String str = this.cityKey;
        if (str == null) {
            // A null key is bound as SQL NULL. Such a parameter compares equal to no row.
            acquire.V(1);
        } else {
            acquire.l(1, str);
        }
        acquire.A(2, this.epochDate);
        s1.v_2 database = dayDaoImpl.database;
        database.c();
        try {
            acquire.m();
            database.p();
            return Unit.INSTANCE;
        } finally {
            database.k();
            // Runs after k so the acquired statement is handed back even when execution fails.
            statement.d(acquire);
        }
    }
}
