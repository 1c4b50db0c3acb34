package app.weather.dao;

import app.weather.Weather;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Writes a Weather into `weather`. The 24 positions follow c()'s column list, which is not
 * alphabetical: temperaturePhrase (13) comes before relativeHumidity (14) and temperature (15).
 */
public final class WeatherInsertAdapter extends s1.i_2 {
    public WeatherInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase, 1);
    }

    @Override
    public final void e(w1.f_2 statement, Object value) {
        Weather entity = (Weather)value;
        String text = entity.key;
        if (text == null) {
            statement.V(1);
        } else {
            statement.l(1, text);
        }

        statement.S(entity.ceiling, 2);
        statement.A(3, entity.cloudCover);
        statement.S(entity.dewPoint, 4);
        statement.A(5, entity.epochTime);
        // Both flags are stored as 1 or 0. The readers turn any nonzero value back into true.
        statement.A(6, (long)(entity.hasPrecipitation ? 1 : 0));
        statement.A(7, (long)(entity.isDayTime ? 1 : 0));
        // text and temp are reused across fields. Each value is bound before the variable is
        // reassigned, so reordering these blocks needs care.
        text = entity.localObservationDateTime;
        if (text == null) {
            statement.V(8);
        } else {
            statement.l(8, text);
        }

        statement.S(entity.precipitation, 9);
        text = entity.precipitationType;
        if (text == null) {
            statement.V(10);
        } else {
            statement.l(10, text);
        }

        statement.S(entity.pressure, 11);
        // realFeelTemperature and temperature are the only nullable numbers. Every other numeric
        // field is written without a null branch.
        Double temp = entity.realFeelTemperature;
        if (temp == null) {
            statement.V(12);
        } else {
            statement.S(temp, 12);
        }

        text = entity.temperaturePhrase;
        if (text == null) {
            statement.V(13);
        } else {
            statement.l(13, text);
        }

        statement.A(14, entity.relativeHumidity);
        temp = entity.temperature;
        if (temp == null) {
            statement.V(15);
        } else {
            statement.S(temp, 15);
        }

        statement.A(16, entity.uvIndex);
        text = entity.uvIndexText;
        if (text == null) {
            statement.V(17);
        } else {
            statement.l(17, text);
        }

        statement.S(entity.visibility, 18);
        statement.A(19, entity.weatherIcon);
        text = entity.weatherText;
        if (text == null) {
            statement.V(20);
        } else {
            statement.l(20, text);
        }

        statement.S(entity.windSpeed, 21);
        statement.A(22, entity.windDegrees);
        text = entity.windDirection;
        if (text == null) {
            statement.V(23);
        } else {
            statement.l(23, text);
        }

        statement.S(entity.windGust, 24);
    }

    @Override
    public final String c() {
        // With OR REPLACE, a second save for the same key overwrites the earlier row.
        return "INSERT OR REPLACE INTO `weather` (`key`,`ceiling`,`cloudCover`,`dewPoint`,`epochTime`,`hasPrecipitation`,`isDayTime`,`localObservationDateTime`,`precipitation`,`precipitationType`,`pressure`,`realFeelTemperature`,`temperaturePhrase`,`relativeHumidity`,`temperature`,`uvIndex`,`uvIndexText`,`visibility`,`weatherIcon`,`weatherText`,`windSpeed`,`windDegrees`,`windDirection`,`windGust`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
