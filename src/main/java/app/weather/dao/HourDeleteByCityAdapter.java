package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class HourDeleteByCityAdapter extends s1.c0_2 {
    public HourDeleteByCityAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every hour row of one city. A NULL argument matches none, since = never equals
        // NULL.
        return "DELETE FROM hour where cityKey = ?";
    }
}
