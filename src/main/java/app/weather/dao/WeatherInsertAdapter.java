package app.weather.dao;

import app.weather.Weather;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Writes a Weather into `weather`. The 24 positions follow c()'s column list, which is not
 * alphabetical: temperaturePhrase (13) comes before relativeHumidity (14) and temperature (15).
 */
public final class WeatherInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public WeatherInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        Weather entity = (Weather)value;
        String text = entity.getKey();
        if (text == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, text);
        }

        statement.bindDouble(2, entity.getCeiling());
        statement.bindLong(3, entity.getCloudCover());
        statement.bindDouble(4, entity.getDewPoint());
        statement.bindLong(5, entity.getEpochTime());
        // Both flags are stored as 1 or 0. The readers turn any nonzero value back into true.
        statement.bindLong(6, (long)(entity.getHasPrecipitation() ? 1 : 0));
        statement.bindLong(7, (long)(entity.isDayTime() ? 1 : 0));
        // text and temp are reused across fields. Each value is bound before the variable is
        // reassigned, so reordering these blocks needs care.
        text = entity.getLocalObservationDateTime();
        if (text == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, text);
        }

        statement.bindDouble(9, entity.getPrecipitation());
        text = entity.getPrecipitationType();
        if (text == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, text);
        }

        statement.bindDouble(11, entity.getPressure());
        // realFeelTemperature and temperature are the only nullable numbers. Every other numeric
        // field is written without a null branch.
        Double temp = entity.getRealFeelTemperature();
        if (temp == null) {
            statement.bindNull(12);
        } else {
            statement.bindDouble(12, temp);
        }

        text = entity.getTemperaturePhrase();
        if (text == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, text);
        }

        statement.bindLong(14, entity.getRelativeHumidity());
        temp = entity.getTemperature();
        if (temp == null) {
            statement.bindNull(15);
        } else {
            statement.bindDouble(15, temp);
        }

        statement.bindLong(16, entity.getUvIndex());
        text = entity.getUvIndexText();
        if (text == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, text);
        }

        statement.bindDouble(18, entity.getVisibility());
        statement.bindLong(19, entity.getWeatherIcon());
        text = entity.getWeatherText();
        if (text == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, text);
        }

        statement.bindDouble(21, entity.getWindSpeed());
        statement.bindLong(22, entity.getWindDegrees());
        text = entity.getWindDirection();
        if (text == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, text);
        }

        statement.bindDouble(24, entity.getWindGust());
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a second save for the same key overwrites the earlier row.
        return "INSERT OR REPLACE INTO `weather` (`key`,`ceiling`,`cloudCover`,`dewPoint`,`epochTime`,`hasPrecipitation`,`isDayTime`,`localObservationDateTime`,`precipitation`,`precipitationType`,`pressure`,`realFeelTemperature`,`temperaturePhrase`,`relativeHumidity`,`temperature`,`uvIndex`,`uvIndexText`,`visibility`,`weatherIcon`,`weatherText`,`windSpeed`,`windDegrees`,`windDirection`,`windGust`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
