package app.weather.dao;

import android.database.Cursor;

import app.weather.DayItem;
import app.weather.DayWeather;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps each DayItem to its DayWeather rows. LinkedHashMap keeps the order in which the cursor
 * first returns each key.
 */
public final class DayWeatherQueryTask implements Callable {
    public final DayDaoImpl owner;
    public final androidx.room.RoomSQLiteQuery query;

    public DayWeatherQueryTask(DayDaoImpl owner, androidx.room.RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        LinkedHashMap linkedHashMap;
        androidx.room.RoomDatabase database = this.owner.database;
        androidx.room.RoomSQLiteQuery query = this.query;
        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            // Group 0 holds the DayItem columns and group 1 the DayWeather columns. cityKey and
            // epochDate appear in both groups, so their indexes are resolved separately per group.
            int[][] indices = androidx.room.AmbiguousColumnResolver.resolve(cursor.getColumnNames(), new String[][]{new String[]{"cityKey", "epochDate", "uvIndex", "uvIndexText"}, new String[]{"cityKey", "epochDate", "isDay", "icon", "longPhrase", "temperature", "realFeelTemperature", "hasPrecipitation", "precipitationProbability", "precipitationType", "rainValue", "snowProbability", "iceProbability", "thunderstormProbability", "windSpeed", "windDirection", "windDegrees", "epochRise", "epochSet", "moonAge", "moonPhase"}});
            linkedHashMap = new LinkedHashMap();
            while (cursor.moveToNext()) {
                DayItem dayItem = new DayItem();
                String string = cursor.isNull(indices[0][0]) ? null : cursor.getString(indices[0][0]);
                Intrinsics.checkNotNullParameter(string, "<set-?>");
                dayItem.setCityKey(string);
                dayItem.setEpochDate(cursor.getLong(indices[0][1]));
                dayItem.setUvIndex(cursor.getInt(indices[0][2]));
                String string2 = cursor.isNull(indices[0][3]) ? null : cursor.getString(indices[0][3]);
                Intrinsics.checkNotNullParameter(string2, "<set-?>");
                dayItem.setUvIndexText(string2);
                // Rows whose DayItem is equal share one list. A map lookup needs DayItem's equals
                // and hashCode to reflect these fields.
                List list = (List) linkedHashMap.get(dayItem);
                if (list == null) {
                    list = new ArrayList();
                    linkedHashMap.put(dayItem, list);
                }
                // A DayWeather is added only when at least one of its columns is non-null. A day
                // with no matching weather therefore keeps an empty list, not a list of blank
                // entries.
                if (!cursor.isNull(indices[1][0]) || !cursor.isNull(indices[1][1]) || !cursor.isNull(indices[1][2]) || !cursor.isNull(indices[1][3]) || !cursor.isNull(indices[1][4]) || !cursor.isNull(indices[1][5]) || !cursor.isNull(indices[1][6]) || !cursor.isNull(indices[1][7]) || !cursor.isNull(indices[1][8]) || !cursor.isNull(indices[1][9]) || !cursor.isNull(indices[1][10]) || !cursor.isNull(indices[1][11]) || !cursor.isNull(indices[1][12]) || !cursor.isNull(indices[1][13]) || !cursor.isNull(indices[1][14]) || !cursor.isNull(indices[1][15]) || !cursor.isNull(indices[1][16]) || !cursor.isNull(indices[1][17]) || !cursor.isNull(indices[1][18]) || !cursor.isNull(indices[1][19]) || !cursor.isNull(indices[1][20])) {
                    // Constructor arguments follow group 1's column order. Nullable text columns
                    // yield null, and numeric columns read as 0 when null.
                    list.add(new DayWeather(cursor.isNull(indices[1][0]) ? null : cursor.getString(indices[1][0]), cursor.getLong(indices[1][1]), cursor.getInt(indices[1][2]) != 0, cursor.getInt(indices[1][3]), cursor.isNull(indices[1][4]) ? null : cursor.getString(indices[1][4]), cursor.getDouble(indices[1][5]), cursor.getDouble(indices[1][6]), cursor.getInt(indices[1][7]) != 0, cursor.getInt(indices[1][8]), cursor.isNull(indices[1][9]) ? null : cursor.getString(indices[1][9]), cursor.getDouble(indices[1][10]), cursor.getInt(indices[1][11]), cursor.getInt(indices[1][12]), cursor.getInt(indices[1][13]), cursor.getDouble(indices[1][14]), cursor.isNull(indices[1][15]) ? null : cursor.getString(indices[1][15]), cursor.getInt(indices[1][16]), cursor.getLong(indices[1][17]), cursor.getLong(indices[1][18]), cursor.getInt(indices[1][19]), cursor.isNull(indices[1][20]) ? null : cursor.getString(indices[1][20])));
                }
            }
        } finally {
            cursor.close();
        }
        return linkedHashMap;
    }

    /**
     * query.i() is tied to finalization, not to call, so the same query can be run by repeated
     * calls.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
