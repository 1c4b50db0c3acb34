package app.weather.dao;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityReplaceAdapter extends androidx.room.EntityInsertionAdapter {
    public CityReplaceAdapter(AppDatabase appdatabase) {
        super(appdatabase);
    }

    /**
     * Binds the same way as CityInsertAdapter: slots 1–11 follow the column list in c(), and
     * nullable text fields branch on a null getter result.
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
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any row whose key conflicts and writes this one, so every column,
        // createDate included, takes the new City's value.
        return "INSERT OR REPLACE INTO `city_` (`key`,`localizedName`,`englishName`,`createDate`,`modifyDate`,`lat`,`lon`,`area`,`parentCity`,`country`,`timeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
