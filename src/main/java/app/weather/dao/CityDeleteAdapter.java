package app.weather.dao;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityDeleteAdapter extends s1.i_2 {
    public CityDeleteAdapter(AppDatabase appdatabase) {
        super(appdatabase, 0);
    }

    @Override
    public final void e(w1.f_2 statement, Object obj) {
        // Only the key is bound, filling the single placeholder in c(); all other City fields are
        // ignored.
        String key = ((City)obj).getKey();
        if (key == null) {
            statement.V(1);
            return;
        } else {
            statement.l(1, key);
            return;
        }
    }

    @Override
    public final String c() {
        return "DELETE FROM `city_` WHERE `key` = ?";
    }
}
