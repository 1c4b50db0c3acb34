package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class DayDeleteByCityQuery extends s1.c0_2 {
    public DayDeleteByCityQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String c() {
        // Removes every day row for one cityKey.
        return "DELETE FROM day where cityKey = ?";
    }
}
