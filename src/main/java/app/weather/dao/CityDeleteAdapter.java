package app.weather.dao;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public CityDeleteAdapter(AppDatabase appdatabase) {
        super(appdatabase);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        // Only the key is bound, filling the single placeholder in c(); all other City fields are
        // ignored.
        String key = ((City)obj).getKey();
        if (key == null) {
            statement.bindNull(1);
            return;
        } else {
            statement.bindString(1, key);
            return;
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `city_` WHERE `key` = ?";
    }
}
