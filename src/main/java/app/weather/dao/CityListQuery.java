/*
 * Runs a city query on CityDaoImpl's database and turns each result row into a City. Columns are
 * read by position, 0 for key through 10 for timeZone. The query given to the constructor must
 * therefore select them in the same order as the city_ column list used by the insert adapters.
 * The cursor is closed once all rows are read or a read fails. The query object goes back to Room
 * only when this callable is finalized.
 */
package app.weather.dao;

import android.database.Cursor;

import app.weather.City;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CityListQuery implements Callable {
    public final androidx.room.RoomSQLiteQuery query;

    public final CityDaoImpl cityDao;

    public CityListQuery(CityDaoImpl cityDao, androidx.room.RoomSQLiteQuery query) {
        this.cityDao = cityDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor;
        cursor = androidx.room.util.DBUtil.query(cityDao.database, query, false, null);
        ArrayList arraylist;
        try {
            // Capacity comes from the row count. With no rows the loop never runs and an empty
            // list is returned, not null.
            arraylist = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                City city = new City();
                String value;
                // Text columns are checked for NULL first, so an absent value reaches its setter
                // as null. Number columns 3 to 6 are read directly.
                if(cursor.isNull(0)) {
                    value = null;
                } else {
                    value = cursor.getString(0);
                }
                city.setKey(value);
                if(cursor.isNull(1)) {
                    value = null;
                } else {
                    value = cursor.getString(1);
                }
                city.setLocalizedName(value);
                if(cursor.isNull(2)) {
                    value = null;
                } else {
                    value = cursor.getString(2);
                }
                city.setEnglishName(value);
                city.setCreateDate(cursor.getLong(3));
                city.setModifyDate(cursor.getLong(4));
                city.setLat(cursor.getDouble(5));
                city.setLon(cursor.getDouble(6));
                if(cursor.isNull(7)) {
                    value = null;
                } else {
                    value = cursor.getString(7);
                }
                city.setArea(value);
                if(cursor.isNull(8)) {
                    value = null;
                } else {
                    value = cursor.getString(8);
                }
                city.setParentCity(value);
                if(cursor.isNull(9)) {
                    value = null;
                } else {
                    value = cursor.getString(9);
                }
                city.setCountry(value);
                if(cursor.isNull(10)) {
                    value = null;
                } else {
                    value = cursor.getString(10);
                }
                city.setTimeZone(value);
                arraylist.add(city);
            }
        } finally {
            cursor.close();
        }
        return arraylist;
    }

    @Override
    public final void finalize() {
        query.release();
    }
}
