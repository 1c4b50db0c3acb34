/*
 * Reads and writes daily forecast data stored in two tables, day and dayWeather, which share the
 * cityKey and epochDate columns. Each read builds a parameterized query and binds the city key, or
 * NULL when it is absent. It then hands the query to CoroutinesRoom, either as a Flow that Room
 * re-runs when either table changes or as a one-shot suspending call. Writes go through the
 * insertion adapters and the delete statement built once in the constructor, run by task objects
 * that receive this DAO. Saving and day-to-item conversion delegate to DayDao's default
 * implementations, and the saving path runs inside a Room transaction.
 */
package app.weather.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.RoomDatabase;

import com.zenvodor.weatherforecastv2.data.day.Day;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import app.weather.DayItem;
import app.weather.DayWeather;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class DayDaoImpl implements DayDao {
    public DayDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.dayInsertAdapter = new DayInsertAdapter(appDatabase);
        this.dayWeatherInsertAdapter = new DayWeatherInsertAdapter(appDatabase);
        this.deleteOlderDaysStatement = new DayDeleteOlderThanQuery(appDatabase);
        new DayDeleteByCityQuery(appDatabase);
    }

    /**
     * Shared with the task and query objects that get this DAO; DayWeatherRangeQuery, for example,
     * opens its cursor on this database.
     */
    public final RoomDatabase database;


    /**
     * Built once per DAO and bound per DayItem with INSERT OR REPLACE into day.
     */
    public final DayInsertAdapter dayInsertAdapter;


    public final DayWeatherInsertAdapter dayWeatherInsertAdapter;


    public final DayDeleteOlderThanQuery deleteOlderDaysStatement;

    @Override
    public final kotlinx.coroutines.flow.Flow observeDays(String str) {
        // The inner JOIN keeps only day rows that have a dayWeather row with the same cityKey and
        // epochDate. A day with no weather rows is therefore left out of the results.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM day JOIN dayWeather ON day.cityKey = dayWeather.cityKey and day.epochDate = dayWeather.epochDate where day.cityKey = ?", 1);
        // Binding NULL makes the condition day.cityKey = NULL, which is never true in SQL, so a
        // null key yields no rows.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The table names tell Room which invalidations re-run DayWeatherQueryTask and emit a new
        // value. The false flag means the query is not wrapped in a transaction.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"day", "dayWeather"}, new DayWeatherQueryTask(this, statement));
    }


    @Override
    public final Object insertDays(List list, kotlin.coroutines.Continuation continuation) {
        // Runs InsertWeatherTask with the list on Room's executor outside a transaction and
        // suspends until it finishes.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new InsertWeatherTask(this, list), continuation);
    }


    @Override
    public final Object saveDayListData(ArrayList arrayList, ArrayList arrayList2, kotlin.coroutines.Continuation continuation) {
        // Everything DaysUpsertBlock does runs in one transaction, so if it throws, nothing it
        // wrote is committed. arrayList is passed as the days list and arrayList2 as the weathers
        // list.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, new DaysUpsertBlock(this, arrayList, arrayList2), continuation);
    }


    @Override
    public final Object getDayMap(String str, Continuation<? super Map<DayItem, ? extends List<DayWeather>>> continuation) {
        // The result is a LinkedHashMap from each DayItem to its DayWeather rows. Keys keep the
        // order in which they first appear in the cursor.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM day JOIN dayWeather ON day.cityKey = dayWeather.cityKey and day.epochDate = dayWeather.epochDate where day.cityKey = ?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public final Object call() {
                RoomDatabase roomDatabase = DayDaoImpl.this.database;
                androidx.room.RoomSQLiteQuery query = statement;
                // The statement was acquired in this call and is released in the finally below, so
                // each getDayMap call uses its own statement.
                Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, query, false, null);
                try {
                    // Both tables share cityKey and epochDate, so column indices are resolved per table
                    int[][] columnIndices = AmbiguousColumnResolver.resolve(cursor.getColumnNames(), new String[][]{new String[]{"cityKey", "epochDate", "uvIndex", "uvIndexText"}, new String[]{"cityKey", "epochDate", "isDay", "icon", "longPhrase", "temperature", "realFeelTemperature", "hasPrecipitation", "precipitationProbability", "precipitationType", "rainValue", "snowProbability", "iceProbability", "thunderstormProbability", "windSpeed", "windDirection", "windDegrees", "epochRise", "epochSet", "moonAge", "moonPhase"}});
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    while (cursor.moveToNext()) {
                        // A fresh DayItem is built for every row. Rows whose DayItem objects are
                        // equal under the map's equals and hashCode end up sharing one list.
                        DayItem dayItem = new DayItem();
                        String cityKey;
                        // columnIndices[0] follows the first name array (the day columns), so
                        // [0][0] is day.cityKey and [0][3] is uvIndexText.
                        if (cursor.isNull(columnIndices[0][0])) {
                            cityKey = null;
                        } else {
                            cityKey = cursor.getString(columnIndices[0][0]);
                        }
                        dayItem.setCityKey(cityKey);
                        dayItem.setEpochDate(cursor.getLong(columnIndices[0][1]));
                        dayItem.setUvIndex(cursor.getInt(columnIndices[0][2]));
                        String uvIndexText;
                        if (cursor.isNull(columnIndices[0][3])) {
                            uvIndexText = null;
                        } else {
                            uvIndexText = cursor.getString(columnIndices[0][3]);
                        }
                        dayItem.setUvIndexText(uvIndexText);
                        List list;
                        // This groups rows by day. If two rows carry the same day values, the
                        // second row's weather is added to the list created for the first.
                        if (linkedHashMap.containsKey(dayItem)) {
                            list = (List) linkedHashMap.get(dayItem);
                        } else {
                            list = new ArrayList();
                            linkedHashMap.put(dayItem, list);
                        }
                        // A day without any dayWeather columns gets an empty list
                        if (cursor.isNull(columnIndices[1][0]) && cursor.isNull(columnIndices[1][1]) && cursor.isNull(columnIndices[1][2]) && cursor.isNull(columnIndices[1][3]) && cursor.isNull(columnIndices[1][4]) && cursor.isNull(columnIndices[1][5]) && cursor.isNull(columnIndices[1][6]) && cursor.isNull(columnIndices[1][7]) && cursor.isNull(columnIndices[1][8]) && cursor.isNull(columnIndices[1][9]) && cursor.isNull(columnIndices[1][10]) && cursor.isNull(columnIndices[1][11]) && cursor.isNull(columnIndices[1][12]) && cursor.isNull(columnIndices[1][13]) && cursor.isNull(columnIndices[1][14]) && cursor.isNull(columnIndices[1][15]) && cursor.isNull(columnIndices[1][16]) && cursor.isNull(columnIndices[1][17]) && cursor.isNull(columnIndices[1][18]) && cursor.isNull(columnIndices[1][19]) && cursor.isNull(columnIndices[1][20]))
                        {
                            continue;
                        }
                        // columnIndices[1] follows the second name array, so [1][5] is
                        // dayWeather.temperature and [1][20] is moonPhase.
                        String weatherCityKey;
                        if (cursor.isNull(columnIndices[1][0])) {
                            weatherCityKey = null;
                        } else {
                            weatherCityKey = cursor.getString(columnIndices[1][0]);
                        }
                        long epochDate = cursor.getLong(columnIndices[1][1]);
                        // Booleans are stored as integers: 1 or any other nonzero value gives
                        // true, and 0 gives false.
                        boolean isDay = cursor.getInt(columnIndices[1][2]) != 0;
                        int icon = cursor.getInt(columnIndices[1][3]);
                        String longPhrase;
                        if (cursor.isNull(columnIndices[1][4])) {
                            longPhrase = null;
                        } else {
                            longPhrase = cursor.getString(columnIndices[1][4]);
                        }
                        double temperature = cursor.getDouble(columnIndices[1][5]);
                        double realFeelTemperature = cursor.getDouble(columnIndices[1][6]);
                        boolean hasPrecipitation = cursor.getInt(columnIndices[1][7]) != 0;
                        int precipitationProbability = cursor.getInt(columnIndices[1][8]);
                        String precipitationType;
                        if (cursor.isNull(columnIndices[1][9])) {
                            precipitationType = null;
                        } else {
                            precipitationType = cursor.getString(columnIndices[1][9]);
                        }
                        double rainValue = cursor.getDouble(columnIndices[1][10]);
                        int snowProbability = cursor.getInt(columnIndices[1][11]);
                        int iceProbability = cursor.getInt(columnIndices[1][12]);
                        int thunderstormProbability = cursor.getInt(columnIndices[1][13]);
                        double windSpeed = cursor.getDouble(columnIndices[1][14]);
                        String windDirection;
                        if (cursor.isNull(columnIndices[1][15])) {
                            windDirection = null;
                        } else {
                            windDirection = cursor.getString(columnIndices[1][15]);
                        }
                        int windDegrees = cursor.getInt(columnIndices[1][16]);
                        long epochRise = cursor.getLong(columnIndices[1][17]);
                        long epochSet = cursor.getLong(columnIndices[1][18]);
                        int moonAge = cursor.getInt(columnIndices[1][19]);
                        String moonPhase;
                        if (cursor.isNull(columnIndices[1][20])) {
                            moonPhase = null;
                        } else {
                            moonPhase = cursor.getString(columnIndices[1][20]);
                        }
                        // The constructor arguments follow the same order as the dayWeather column
                        // list passed to the resolver.
                        list.add(new DayWeather(weatherCityKey, epochDate, isDay, icon, longPhrase, temperature, realFeelTemperature, hasPrecipitation, precipitationProbability, precipitationType, rainValue, snowProbability, iceProbability, thunderstormProbability, windSpeed, windDirection, windDegrees, epochRise, epochSet, moonAge, moonPhase));
                    }
                    return linkedHashMap;
                } finally {
                    // The cursor is closed and the statement released even when mapping throws, so
                    // neither stays open after a failure.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }


    @Override
    public final Object getDayWeathers(long epochDate, String str, Continuation continuation) {
        // Matches one city's weather rows with epochDate in the range [epochDate, epochDate +
        // 86400), ordered by epochDate and capped at 2 rows. For example, 1,000,000 matches
        // 1,000,000 up to 1,086,399.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM dayWeather where cityKey = ? and epochDate >=? and epochDate <?+(24*60*60) ORDER BY epochDate limit 2", 3);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The same epoch is bound twice because the SQL reads it at two placeholders, as the lower
        // bound and as the base of the upper bound.
        statement.bindLong(2, epochDate);
        statement.bindLong(3, epochDate);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new DayWeatherRangeQuery(this, statement), continuation);
    }


    @Override
    public final Object deleteDaysFor(long epochDate, String str, Continuation continuation) {
        // DeleteOlderDaysTask receives the city key before the epoch, the reverse of this method's
        // parameter order.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new DeleteOlderDaysTask(this, str, epochDate), continuation);
    }


    @Override
    public final Object dayToDayItems(String str, Day day, boolean flag, Continuation<? super List<DayItem>> continuation) {
        // The conversion itself is DayDao's default implementation; this override only forwards to
        // it.
        return DayDao.DefaultImpls.dayToDayItems(this, str, day, flag, continuation);
    }

    /**
     * Same path as insertDays, but it runs InsertDaysTask instead of InsertWeatherTask.
     */
    public final Object insertDayList(List list, kotlin.coroutines.Continuation continuation) {
        InsertDaysTask task = new InsertDaysTask(this, list);
        return androidx.room.CoroutinesRoom.execute(this.database, false, task, continuation);
    }
}
