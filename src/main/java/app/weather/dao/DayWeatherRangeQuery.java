package app.weather.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.weather.DayWeather;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row of the given dayWeather query into a list of DayWeather in cursor order; no rows
 * gives an empty list.
 */
public final class DayWeatherRangeQuery implements Callable {
    public DayWeatherRangeQuery(DayDaoImpl dao, s1.a0_2 query) {
        this.dao = dao;
        this.query = query;
    }

    public final DayDaoImpl dao;

    public final s1.a0_2 query;

    @Override
    public final Object call() {
        RoomDatabase database = dao.database;
        s1.a0_2 statement = this.query;
        Cursor cursor = b7.c0_2.m(database, statement);
        try {
            // Each column is found by name once, before the loop, so the column order of the
            // SELECT does not matter.
            int columnIndex = b7.a0_2.w(cursor, "cityKey");
            int columnIndex2 = b7.a0_2.w(cursor, "epochDate");
            int columnIndex3 = b7.a0_2.w(cursor, "isDay");
            int columnIndex4 = b7.a0_2.w(cursor, "icon");
            int columnIndex5 = b7.a0_2.w(cursor, "longPhrase");
            int columnIndex6 = b7.a0_2.w(cursor, "temperature");
            int columnIndex7 = b7.a0_2.w(cursor, "realFeelTemperature");
            int columnIndex8 = b7.a0_2.w(cursor, "hasPrecipitation");
            int columnIndex9 = b7.a0_2.w(cursor, "precipitationProbability");
            int columnIndex10 = b7.a0_2.w(cursor, "precipitationType");
            int columnIndex11 = b7.a0_2.w(cursor, "rainValue");
            int columnIndex12 = b7.a0_2.w(cursor, "snowProbability");
            int columnIndex13 = b7.a0_2.w(cursor, "iceProbability");
            int columnIndex14 = b7.a0_2.w(cursor, "thunderstormProbability");
            int columnIndex15 = b7.a0_2.w(cursor, "windSpeed");
            int columnIndex16 = b7.a0_2.w(cursor, "windDirection");
            int columnIndex17 = b7.a0_2.w(cursor, "windDegrees");
            int columnIndex18 = b7.a0_2.w(cursor, "epochRise");
            int columnIndex19 = b7.a0_2.w(cursor, "epochSet");
            int columnIndex20 = b7.a0_2.w(cursor, "moonAge");
            int columnIndex21 = b7.a0_2.w(cursor, "moonPhase");
            // Sized from the row count, so the list does not have to grow while it fills.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String cityKey;
                // Text columns may hold null and pass through as null; numeric columns are read
                // without a null check.
                if (cursor.isNull(columnIndex)) {
                    cityKey = null;
                } else {
                    cityKey = cursor.getString(columnIndex);
                }
                long epochDate = cursor.getLong(columnIndex2);
                boolean isDay = true;
                // Any nonzero stored value counts as true; only 0 gives false.
                if (cursor.getInt(columnIndex3) == 0) {
                    isDay = false;
                }
                int icon = cursor.getInt(columnIndex4);
                String longPhrase;
                if (cursor.isNull(columnIndex5)) {
                    longPhrase = null;
                } else {
                    longPhrase = cursor.getString(columnIndex5);
                }
                double temperature = cursor.getDouble(columnIndex6);
                arrayList.add(new DayWeather(cityKey, epochDate, isDay, icon, longPhrase, temperature, cursor.getDouble(columnIndex7), cursor.getInt(columnIndex8) != 0, cursor.getInt(columnIndex9), cursor.isNull(columnIndex10) ? null : cursor.getString(columnIndex10), cursor.getDouble(columnIndex11), cursor.getInt(columnIndex12), cursor.getInt(columnIndex13), cursor.getInt(columnIndex14), cursor.getDouble(columnIndex15), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16), cursor.getInt(columnIndex17), cursor.getLong(columnIndex18), cursor.getLong(columnIndex19), cursor.getInt(columnIndex20), cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21)));
            }
            return arrayList;
        } finally {
            // The finally block runs even when reading a row throws, so the cursor is always
            // closed.
            cursor.close();
            statement.i();
        }
    }
}
