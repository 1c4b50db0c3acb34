/*
 * Loads at most one Weather row, using the database from a SettingsDaoImpl and a statement the
 * caller has already acquired and bound. Each call() runs that statement, looks up all 24 columns
 * by name, maps the first row into a Weather and closes the cursor. call() does not release the
 * statement, so the same task can run again. Only finalize() releases it.
 */
package app.weather.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.weather.Weather;

public final class WeatherByKeyTask implements Callable {
    /**
     * Only the __db field of the DAO is used here.
     */
    public final SettingsDaoImpl dao;
    /**
     * The task owns this statement after construction. call() reads through it repeatedly, and
     * only finalize() releases it.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public WeatherByKeyTask(SettingsDaoImpl settingsDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = settingsDao;
        this.statement = query;
    }

    /**
     * Runs synchronously on whatever thread invokes it and returns either a Weather or null.
     */
    public final Object call() {
        androidx.room.RoomDatabase roomDatabase = dao.__db;
        androidx.room.RoomSQLiteQuery statement = this.statement;
        // The cursor is opened before the try, so if the query itself throws there is no cursor
        // and finally does not run.
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
        Weather result;
        try {
            // Indices are looked up by column name, so the order SELECT * returns does not matter.
            // A missing column throws, and the finally block still closes the cursor.
            int keyColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int ceilingColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ceiling");
            int cloudCoverColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloudCover");
            int dewPointColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dewPoint");
            // epochTime is read as a long, matching the bindLong that writes it.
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
            // The result stays null when the cursor is empty, so an unknown key yields null rather
            // than an exception.
            result = null;
            // Only the first row is read, and any further rows returned are ignored.
            if (cursor.moveToFirst()) {
                String key;
                if (cursor.isNull(keyColumnIndex)) {
                    key = null;
                } else {
                    key = cursor.getString(keyColumnIndex);
                }
                // Numeric columns that map to primitive fields are read without a NULL check. Only
                // the String columns and the two Double temperatures are checked.
                double ceiling = cursor.getDouble(ceilingColumnIndex);
                int cloudCover = cursor.getInt(cloudCoverColumnIndex);
                double dewPoint = cursor.getDouble(dewPointColumnIndex);
                long epochTime = cursor.getLong(epochTimeColumnIndex);
                // Flags are stored as integers and any nonzero value counts as true, so 1 and 2
                // both give true and only 0 gives false.
                boolean hasPrecipitation = cursor.getInt(hasPrecipitationColumnIndex) != 0;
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
                // A boxed Double keeps a NULL realFeelTemperature distinct from a stored 0.0.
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
                // Treated the same way as realFeelTemperature: NULL maps to a null Double, not to
                // zero.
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
                // Arguments follow the same 24-column order as the index lookups and the column
                // list in WeatherInsertAdapter, with temperaturePhrase before relativeHumidity and
                // temperature.
                result = new Weather(key, ceiling, cloudCover, dewPoint, epochTime, hasPrecipitation, isDayTime, localObservationDateTime, precipitation, precipitationType, pressure, realFeelTemperature, temperaturePhrase, relativeHumidity, temperature, uvIndex, uvIndexText, visibility, weatherIcon, weatherText, windSpeed, windDegrees, windDirection, windGust);
            }
            return result;
        } finally {
            // Closing here releases the cursor on the null path, on the mapped path and when a
            // lookup throws. The statement stays open for the next call.
            cursor.close();
        }
    }

    /**
     * This is the only place release() is called on the statement. Its release waits until this task is
     * garbage-collected.
     */
    public final void finalize() {
        this.statement.release();
    }
}
