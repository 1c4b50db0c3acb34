package app.weather.dao;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityUpdateAdapter extends s1.i_2 {
    public CityUpdateAdapter(AppDatabase appdatabase) {
        super(appdatabase, 0);
    }

    /**
     * Slots 1–11 are the SET values in the column order of c(); slot 12 is the WHERE key.
     */
    @Override
    public final void e(w1.f_2 statement, Object obj) {
        City city;
        String value;
        city = (City)obj;
        value = city.getKey();
        if (value == null) {
            statement.V(1);
        } else {
            statement.l(1, value);
        }
        value = city.getLocalizedName();
        if (value == null) {
            statement.V(2);
        } else {
            statement.l(2, value);
        }
        value = city.getEnglishName();
        if (value == null) {
            statement.V(3);
        } else {
            statement.l(3, value);
        }
        statement.A(4, city.getCreateDate());
        statement.A(5, city.getModifyDate());
        statement.S(city.getLat(), 6);
        statement.S(city.getLon(), 7);
        value = city.getArea();
        if (value == null) {
            statement.V(8);
        } else {
            statement.l(8, value);
        }
        value = city.getParentCity();
        if (value == null) {
            statement.V(9);
        } else {
            statement.l(9, value);
        }
        value = city.getCountry();
        if (value == null) {
            statement.V(10);
        } else {
            statement.l(10, value);
        }
        value = city.getTimeZone();
        if (value == null) {
            statement.V(11);
        } else {
            statement.l(11, value);
        }
        // Slot 12 reads getKey() again, the same value as slot 1. The row is matched by its
        // current key and the key is written back unchanged, so a City whose key is not stored
        // updates nothing.
        String key = city.getKey();
        if (key == null) {
            statement.V(12);
            return;
        } else {
            statement.l(12, key);
            return;
        }
    }

    @Override
    public final String c() {
        // OR ABORT means a constraint failure stops this statement and undoes its change.
        return "UPDATE OR ABORT `city_` SET `key` = ?,`localizedName` = ?,`englishName` = ?,`createDate` = ?,`modifyDate` = ?,`lat` = ?,`lon` = ?,`area` = ?,`parentCity` = ?,`country` = ?,`timeZone` = ? WHERE `key` = ?";
    }
}
