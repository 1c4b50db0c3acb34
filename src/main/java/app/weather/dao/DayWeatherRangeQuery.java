/*
 * Runs a dayWeather query that DayDaoImpl has already bound and turns each result row into a
 * DayWeather. The rows are returned as an ArrayList in cursor order. Column indices are looked up
 * by name once, before the loop, and reused for every row. Nullable text columns are checked with
 * isNull before they are read, while numeric columns are read directly. The cursor is closed and
 * the statement released in a finally block, so each instance uses its statement for the run it is
 * given.
 */
package app.weather.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.weather.DayWeather;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DayWeatherRangeQuery implements Callable {
    /**
     * The query must already have all its parameters bound. DayDaoImpl.getDayWeathers binds the
     * city key and the epoch twice before passing it in.
     */
    public DayWeatherRangeQuery(DayDaoImpl dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    public final DayDaoImpl dao;

    public final androidx.room.RoomSQLiteQuery query;

    @Override
    public final Object call() {
        RoomDatabase database = dao.database;
        androidx.room.RoomSQLiteQuery statement = this.query;
        // The false flag asks DBUtil not to copy the cursor, so rows are read straight from the
        // open query.
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a name is absent, so the
            // SELECT must return all 21 dayWeather columns by these names.
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cityKey");
            int columnIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "epochDate");
            int columnIndex3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isDay");
            int columnIndex4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "longPhrase");
            int columnIndex6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
            int columnIndex7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "realFeelTemperature");
            int columnIndex8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hasPrecipitation");
            int columnIndex9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "precipitationProbability");
            int columnIndex10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "precipitationType");
            int columnIndex11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rainValue");
            int columnIndex12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snowProbability");
            int columnIndex13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "iceProbability");
            int columnIndex14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thunderstormProbability");
            int columnIndex15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windSpeed");
            int columnIndex16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windDirection");
            int columnIndex17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windDegrees");
            int columnIndex18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "epochRise");
            int columnIndex19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "epochSet");
            int columnIndex20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "moonAge");
            int columnIndex21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "moonPhase");
            // Sizes the list to the row count up front. With the limit-2 query from
            // getDayWeathers, that count is at most 2.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String cityKey;
                if (cursor.isNull(columnIndex)) {
                    cityKey = null;
                } else {
                    cityKey = cursor.getString(columnIndex);
                }
                long epochDate = cursor.getLong(columnIndex2);
                // isDay is stored as an integer: 0 maps to false and any other value to true.
                boolean isDay = true;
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
                // The constructor arguments follow the column order looked up above, from
                // columnIndex through columnIndex21. Booleans apply the same nonzero rule as
                // isDay.
                arrayList.add(new DayWeather(cityKey, epochDate, isDay, icon, longPhrase, temperature, cursor.getDouble(columnIndex7), cursor.getInt(columnIndex8) != 0, cursor.getInt(columnIndex9), cursor.isNull(columnIndex10) ? null : cursor.getString(columnIndex10), cursor.getDouble(columnIndex11), cursor.getInt(columnIndex12), cursor.getInt(columnIndex13), cursor.getInt(columnIndex14), cursor.getDouble(columnIndex15), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16), cursor.getInt(columnIndex17), cursor.getLong(columnIndex18), cursor.getLong(columnIndex19), cursor.getInt(columnIndex20), cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21)));
            }
            return arrayList;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the statement goes back
            // to Room either way.
            cursor.close();
            statement.release();
        }
    }
}
