package app.weather.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.weather.Weather;

/**
 * Maps the first row of the per-key weather query to a Weather, or to null when there is none. The
 * mapping matches getSettings column for column.
 */
public final class WeatherByKeyTask implements Callable {
    public final WeatherDaoImpl2 dao;
    public final s1.a0_2 statement;

    public WeatherByKeyTask(WeatherDaoImpl2 weatherDaoImpl2, s1.a0_2 query) {
        this.dao = weatherDaoImpl2;
        this.statement = query;
    }

    /**
     * The cursor is closed in finally on every call. The statement is not released here, so
     * repeated calls reuse it.
     */
    public final Object call() {
        s1.v_2 roomDatabase = dao.__db;
        s1.a0_2 statement = this.statement;
        Cursor cursor = b7.c0_2.m(roomDatabase, statement);
        Weather result;
        try {
            // Column positions are resolved by name on each call, so they follow the cursor's
            // actual layout.
            int keyColumnIndex = b7.a0_2.w(cursor, "key");
            int ceilingColumnIndex = b7.a0_2.w(cursor, "ceiling");
            int cloudCoverColumnIndex = b7.a0_2.w(cursor, "cloudCover");
            int dewPointColumnIndex = b7.a0_2.w(cursor, "dewPoint");
            int epochTimeColumnIndex = b7.a0_2.w(cursor, "epochTime");
            int hasPrecipitationColumnIndex = b7.a0_2.w(cursor, "hasPrecipitation");
            int isDayTimeColumnIndex = b7.a0_2.w(cursor, "isDayTime");
            int localObservationDateTimeColumnIndex = b7.a0_2.w(cursor, "localObservationDateTime");
            int precipitationColumnIndex = b7.a0_2.w(cursor, "precipitation");
            int precipitationTypeColumnIndex = b7.a0_2.w(cursor, "precipitationType");
            int pressureColumnIndex = b7.a0_2.w(cursor, "pressure");
            int realFeelTemperatureColumnIndex = b7.a0_2.w(cursor, "realFeelTemperature");
            int temperaturePhraseColumnIndex = b7.a0_2.w(cursor, "temperaturePhrase");
            int relativeHumidityColumnIndex = b7.a0_2.w(cursor, "relativeHumidity");
            int temperatureColumnIndex = b7.a0_2.w(cursor, "temperature");
            int uvIndexColumnIndex = b7.a0_2.w(cursor, "uvIndex");
            int uvIndexTextColumnIndex = b7.a0_2.w(cursor, "uvIndexText");
            int visibilityColumnIndex = b7.a0_2.w(cursor, "visibility");
            int weatherIconColumnIndex = b7.a0_2.w(cursor, "weatherIcon");
            int weatherTextColumnIndex = b7.a0_2.w(cursor, "weatherText");
            int windSpeedColumnIndex = b7.a0_2.w(cursor, "windSpeed");
            int windDegreesColumnIndex = b7.a0_2.w(cursor, "windDegrees");
            int windDirectionColumnIndex = b7.a0_2.w(cursor, "windDirection");
            int windGustColumnIndex = b7.a0_2.w(cursor, "windGust");
            result = null;
            // Only the first row is read; extra rows are ignored.
            if (cursor.moveToFirst()) {
                String key;
                if (cursor.isNull(keyColumnIndex)) {
                    key = null;
                } else {
                    key = cursor.getString(keyColumnIndex);
                }
                double ceiling = cursor.getDouble(ceilingColumnIndex);
                int cloudCover = cursor.getInt(cloudCoverColumnIndex);
                double dewPoint = cursor.getDouble(dewPointColumnIndex);
                long epochTime = cursor.getLong(epochTimeColumnIndex);
                // Any nonzero value reads as true.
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
                // Only realFeelTemperature and temperature can come back null. getDouble and
                // getInt on the other numeric columns have no isNull guard.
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
                result = new Weather(key, ceiling, cloudCover, dewPoint, epochTime, hasPrecipitation, isDayTime, localObservationDateTime, precipitation, precipitationType, pressure, realFeelTemperature, temperaturePhrase, relativeHumidity, temperature, uvIndex, uvIndexText, visibility, weatherIcon, weatherText, windSpeed, windDegrees, windDirection, windGust);
            }
            // The return inside try still runs finally, so the cursor is closed before the value
            // reaches the caller.
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * This is the only place i() is called on the statement. Its release waits until this task is
     * garbage-collected.
     */
    public final void finalize() {
        this.statement.i();
    }
}
