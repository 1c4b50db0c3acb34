/*
 * Stores and reads Weather records in the weather table, looked up by their key column.
 * getSettings is a blocking read on the calling thread that maps the first matching row into a
 * Weather by column name. saveSettings writes through the WeatherInsertAdapter built once in the
 * constructor, inside a transaction opened by the Callable that CoroutinesRoom.execute runs.
 * observeSettings binds the key once and gives the query to WeatherByKeyTask, returning a Flow
 * that Room re-runs whenever the weather table changes.
 */
package app.weather.dao;

import android.database.Cursor;

import app.weather.Weather;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.concurrent.Callable;

public final class SettingsDaoImpl implements SettingsDao {
    /**
     * The one database all three methods use, directly in getSettings or through CoroutinesRoom in
     * the others.
     */
    public final androidx.room.RoomDatabase __db;
    /**
     * Created once and reused by every saveSettings call.
     */
    public final WeatherInsertAdapter __insertAdapterOfWeather;

    public SettingsDaoImpl(AppDatabase appDatabase) {
        this.__db = appDatabase;
        this.__insertAdapterOfWeather = new WeatherInsertAdapter(appDatabase);
    }

    /**
     * Runs the query directly rather than through a Callable. Returns the first matching row, or
     * null when none match.
     */
    @Override
    public final Weather getSettings(String cityKey) {
        // This statement is built per call, so the finally block below releases it with release().
        // observeSettings differs: its statement lives on in the task.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * from weather where `key` = ?", 1);
        // A null cityKey has its own branch. In SQL, `key` = NULL is never true.
        if (cityKey == null) {
            // A null key is bound as NULL, so the lookup finds no row and getSettings returns
            // null.
            statement.bindNull(1);
        } else {
            // The string is bound to the single placeholder, so the match is an exact comparison
            // of `key` with cityKey.
            statement.bindString(1, cityKey);
        }

        androidx.room.RoomDatabase roomDatabase = this.__db;
        // Room throws here when the call comes from inside a suspending transaction, so
        // getSettings must not be used within a withTransaction block.
        roomDatabase.assertNotSuspendingTransaction();
        // Room's query path rejects the main thread unless the database allows main-thread
        // queries, and getSettings is a plain blocking method, so it needs a background caller.
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
        Weather result;
        try {
            // Columns are found by name, so the mapping holds whatever column order SELECT *
            // returns.
            int keyColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
            // All 24 lookups run before any row is read, so a renamed column throws
            // IllegalArgumentException even when the key matches nothing.
            int ceilingColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ceiling");
            int cloudCoverColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloudCover");
            int dewPointColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dewPoint");
            int epochTimeColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "epochTime");
            int hasPrecipitationColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hasPrecipitation");
            int isDayTimeColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isDayTime");
            int localObservationDateTimeColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "localObservationDateTime");
            int precipitationColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "precipitation");
            int precipitationTypeColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "precipitationType");
            int pressureColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
            int realFeelTemperatureColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "realFeelTemperature");
            int temperaturePhraseColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "temperaturePhrase");
            int relativeHumidityColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "relativeHumidity");
            int temperatureColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
            int uvIndexColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uvIndex");
            int uvIndexTextColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uvIndexText");
            int visibilityColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
            int weatherIconColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "weatherIcon");
            int weatherTextColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "weatherText");
            int windSpeedColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windSpeed");
            int windDegreesColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windDegrees");
            int windDirectionColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windDirection");
            int windGustColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windGust");
            result = null;
            // Only the first row is mapped. Further rows are ignored, and an empty result leaves
            // result null.
            if (cursor.moveToFirst()) {
                String key;
                // key, like the other text columns, keeps SQL NULL as null.
                if (cursor.isNull(keyColumnIndex)) {
                    key = null;
                } else {
                    key = cursor.getString(keyColumnIndex);
                }
                double ceiling = cursor.getDouble(ceilingColumnIndex);
                int cloudCover = cursor.getInt(cloudCoverColumnIndex);
                double dewPoint = cursor.getDouble(dewPointColumnIndex);
                // epochTime is the only column read as a long; the other whole-number columns use
                // getInt.
                long epochTime = cursor.getLong(epochTimeColumnIndex);
                // Any nonzero stored value reads as true, the inverse of the 1/0 that
                // WeatherInsertAdapter writes.
                boolean hasPrecipitation = cursor.getInt(hasPrecipitationColumnIndex) != 0;
                // isDayTime follows the same nonzero-is-true rule, e.g. a stored 1 gives true and
                // 0 gives false.
                boolean isDayTime = cursor.getInt(isDayTimeColumnIndex) != 0;
                String localObservationDateTime;
                if (cursor.isNull(localObservationDateTimeColumnIndex)) {
                    localObservationDateTime = null;
                } else {
                    localObservationDateTime = cursor.getString(localObservationDateTimeColumnIndex);
                }
                double precipitation = cursor.getDouble(precipitationColumnIndex);
                String precipitationType;
                if (cursor.isNull(precipitationTypeColumnIndex)) {
                    precipitationType = null;
                } else {
                    precipitationType = cursor.getString(precipitationTypeColumnIndex);
                }
                double pressure = cursor.getDouble(pressureColumnIndex);
                // realFeelTemperature and temperature keep SQL NULL as a null Double. The other
                // numeric columns are read with no isNull check.
                Double realFeelTemperature;
                if (cursor.isNull(realFeelTemperatureColumnIndex)) {
                    realFeelTemperature = null;
                } else {
                    realFeelTemperature = cursor.getDouble(realFeelTemperatureColumnIndex);
                }
                String temperaturePhrase;
                if (cursor.isNull(temperaturePhraseColumnIndex)) {
                    temperaturePhrase = null;
                } else {
                    temperaturePhrase = cursor.getString(temperaturePhraseColumnIndex);
                }
                int relativeHumidity = cursor.getInt(relativeHumidityColumnIndex);
                Double temperature;
                if (cursor.isNull(temperatureColumnIndex)) {
                    temperature = null;
                } else {
                    temperature = cursor.getDouble(temperatureColumnIndex);
                }
                int uvIndex = cursor.getInt(uvIndexColumnIndex);
                String uvIndexText;
                if (cursor.isNull(uvIndexTextColumnIndex)) {
                    uvIndexText = null;
                } else {
                    uvIndexText = cursor.getString(uvIndexTextColumnIndex);
                }
                double visibility = cursor.getDouble(visibilityColumnIndex);
                int weatherIcon = cursor.getInt(weatherIconColumnIndex);
                String weatherText;
                if (cursor.isNull(weatherTextColumnIndex)) {
                    weatherText = null;
                } else {
                    weatherText = cursor.getString(weatherTextColumnIndex);
                }
                double windSpeed = cursor.getDouble(windSpeedColumnIndex);
                int windDegrees = cursor.getInt(windDegreesColumnIndex);
                String windDirection;
                if (cursor.isNull(windDirectionColumnIndex)) {
                    windDirection = null;
                } else {
                    windDirection = cursor.getString(windDirectionColumnIndex);
                }
                double windGust = cursor.getDouble(windGustColumnIndex);
                // Argument order follows the Weather constructor, which matches the column order
                // in WeatherInsertAdapter.
                result = new Weather(key, ceiling, cloudCover, dewPoint, epochTime, hasPrecipitation, isDayTime, localObservationDateTime, precipitation, precipitationType, pressure, realFeelTemperature, temperaturePhrase, relativeHumidity, temperature, uvIndex, uvIndexText, visibility, weatherIcon, weatherText, windSpeed, windDegrees, windDirection, windGust);
            }
        } finally {
            // The cursor is closed before release(), and both run even if mapping throws. result is
            // returned only after both.
            cursor.close();
            statement.release();
        }
        // A missing row and a null cityKey both give null, so the result alone does not tell the
        // two apart.
        return result;
    }

    /**
     * The insert runs in a Callable passed to CoroutinesRoom.execute together with the continuation. setTransactionSuccessful() is
     * reached only if insert() returns normally, and endTransaction() always runs.
     */
    @Override
    public final Object saveSettings(final Weather weather, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // execute is given false because the Callable opens the transaction itself; the weather
        // object is captured when saveSettings is called.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new Callable() {
            @Override
            public final Object call() {
                SettingsDaoImpl db = SettingsDaoImpl.this;
                androidx.room.RoomDatabase roomDatabase = db.__db;
                // beginTransaction comes before the try, so endTransaction runs only for a
                // transaction that was actually begun.
                roomDatabase.beginTransaction();
                try {
                    // Whether a row with the same key is replaced or kept depends on
                    // WeatherInsertAdapter's SQL.
                    db.__insertAdapterOfWeather.insert(weather);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // Without a prior setTransactionSuccessful, endTransaction rolls the insert
                    // back, and the exception propagates to the caller's coroutine.
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Unlike getSettings, this returns at once; the query runs only when the Flow is collected,
     * and again after each change to the weather table.
     */
    @Override
    public final kotlinx.coroutines.flow.Flow observeSettings(String key) {
        // This statement is handed to WeatherByKeyTask and outlives this method. It is released in
        // that task's finalize, not here.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * from weather where `key` = ?", 1);
        // The key is bound once, so the Flow follows this one record; observing another key needs
        // a new observeSettings call.
        statement.bindString(1, key);
        // The table array names only `weather`, the one table this query reads.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[] {"weather"}, new WeatherByKeyTask(this, statement));
    }
}
