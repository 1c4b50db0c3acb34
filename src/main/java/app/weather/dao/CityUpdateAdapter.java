package app.weather.dao;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public CityUpdateAdapter(AppDatabase appdatabase) {
        super(appdatabase);
    }

    /**
     * Slots 1–11 are the SET values in the column order of c(); slot 12 is the WHERE key.
     */
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        City city;
        String value;
        city = (City)obj;
        value = city.getKey();
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        value = city.getLocalizedName();
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }
        value = city.getEnglishName();
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value);
        }
        statement.bindLong(4, city.getCreateDate());
        statement.bindLong(5, city.getModifyDate());
        statement.bindDouble(6, city.getLat());
        statement.bindDouble(7, city.getLon());
        value = city.getArea();
        if (value == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, value);
        }
        value = city.getParentCity();
        if (value == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value);
        }
        value = city.getCountry();
        if (value == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value);
        }
        value = city.getTimeZone();
        if (value == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value);
        }
        // Slot 12 reads getKey() again, the same value as slot 1. The row is matched by its
        // current key and the key is written back unchanged, so a City whose key is not stored
        // updates nothing.
        String key = city.getKey();
        if (key == null) {
            statement.bindNull(12);
            return;
        } else {
            statement.bindString(12, key);
            return;
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT means a constraint failure stops this statement and undoes its change.
        return "UPDATE OR ABORT `city_` SET `key` = ?,`localizedName` = ?,`englishName` = ?,`createDate` = ?,`modifyDate` = ?,`lat` = ?,`lon` = ?,`area` = ?,`parentCity` = ?,`country` = ?,`timeZone` = ? WHERE `key` = ?";
    }
}
