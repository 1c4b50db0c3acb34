package app.weather.dao;

import android.database.Cursor;

import app.weather.Weather;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.concurrent.Callable;

public final class WeatherDaoImpl2 implements SettingsDao {
    public final s1.v_2 __db;
    public final WeatherInsertAdapter __insertAdapterOfWeather;

    public WeatherDaoImpl2(AppDatabase appDatabase) {
        this.__db = appDatabase;
        this.__insertAdapterOfWeather = new WeatherInsertAdapter(appDatabase);
    }

    /**
     * Runs the query directly rather than through a Callable. Returns the first matching row, or
     * null when none match.
     */
    @Override
    public final Weather getSettings(String cityKey) {
        // This statement is built per call, so the finally block below releases it with i().
        // observeSettings differs: its statement lives on in the task.
        final s1.a0_2 statement = s1.a0_2.f(1, "SELECT * from weather where `key` = ?");
        // A null cityKey has its own branch. In SQL, `key` = NULL is never true.
        if (cityKey == null) {
            statement.V(1);
        } else {
            statement.l(1, cityKey);
        }

        s1.v_2 roomDatabase = this.__db;
        roomDatabase.b();
        Cursor cursor = b7.c0_2.m(roomDatabase, statement);
        Weather result;
        try {
            // Columns are found by name, so the mapping holds whatever column order SELECT *
            // returns.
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
            // Only the first row is mapped. Further rows are ignored, and an empty result leaves
            // result null.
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
                // Any nonzero stored value reads as true, the inverse of the 1/0 that
                // WeatherInsertAdapter writes.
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
            // The cursor is closed before i(), and both run even if mapping throws. result is
            // returned only after both.
            cursor.close();
            statement.i();
        }
        return result;
    }

    /**
     * The insert runs in a Callable passed to b7.t0_2.f together with the continuation. p() is
     * reached only if f() returns normally, and k() always runs.
     */
    @Override
    public final Object saveSettings(final Weather weather, qc.d_2<? super mc.i_2> continuation) {
        return b7.t0_2.f(this.__db, new Callable() {
            @Override
            public final Object call() {
                WeatherDaoImpl2 db = WeatherDaoImpl2.this;
                s1.v_2 roomDatabase = db.__db;
                roomDatabase.c();
                try {
                    db.__insertAdapterOfWeather.f(weather);
                    roomDatabase.p();
                    return mc.i_2.a;
                } finally {
                    roomDatabase.k();
                }
            }
        }, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.k0_2 observeSettings(String key) {
        // This statement is handed to WeatherByKeyTask and outlives this method. It is released in
        // that task's finalize, not here.
        final s1.a0_2 statement = s1.a0_2.f(1, "SELECT * from weather where `key` = ?");
        statement.l(1, key);
        // The table array names only `weather`, the one table this query reads.
        return b7.t0_2.d(this.__db, new String[] {"weather"}, new WeatherByKeyTask(this, statement));
    }
}
