package app.weather.dao;

import app.weather.DayWeather;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Inserts DayWeather rows. Because of OR REPLACE, a row with the same key overwrites the stored
 * one.
 */
public final class DayWeatherInsertAdapter extends s1.i_2 {
    public DayWeatherInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase, 1);
    }

    @Override
    public final String c() {
        // The 21 placeholders follow this column order. The bind indexes in e must stay in step
        // with it.
        return "INSERT OR REPLACE INTO `dayWeather` (`cityKey`,`epochDate`,`isDay`,`icon`,`longPhrase`,`temperature`,`realFeelTemperature`,`hasPrecipitation`,`precipitationProbability`,`precipitationType`,`rainValue`,`snowProbability`,`iceProbability`,`thunderstormProbability`,`windSpeed`,`windDirection`,`windDegrees`,`epochRise`,`epochSet`,`moonAge`,`moonPhase`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Nullable strings are bound as SQL NULL through V. Booleans are stored as 1 or 0. S takes the
     * value first and the index second, the opposite of A and l.
     */
    @Override
    public final void e(w1.f_2 statement, Object obj) {
        DayWeather dayWeather = (DayWeather) obj;
        String str = dayWeather.cityKey;
        if (str == null) {
            statement.V(1);
        } else {
            statement.l(1, str);
        }
        statement.A(2, dayWeather.epochDate);
        statement.A(3, dayWeather.isDay ? 1L : 0L);
        statement.A(4, dayWeather.icon);
        String str2 = dayWeather.longPhrase;
        if (str2 == null) {
            statement.V(5);
        } else {
            statement.l(5, str2);
        }
        statement.S(dayWeather.temperature, 6);
        statement.S(dayWeather.realFeelTemperature, 7);
        statement.A(8, dayWeather.hasPrecipitation ? 1L : 0L);
        statement.A(9, dayWeather.precipitationProbability);
        String str3 = dayWeather.precipitationType;
        if (str3 == null) {
            statement.V(10);
        } else {
            statement.l(10, str3);
        }
        statement.S(dayWeather.rainValue, 11);
        statement.A(12, dayWeather.snowProbability);
        statement.A(13, dayWeather.iceProbability);
        statement.A(14, dayWeather.thunderstormProbability);
        statement.S(dayWeather.windSpeed, 15);
        String str4 = dayWeather.windDirection;
        if (str4 == null) {
            statement.V(16);
        } else {
            statement.l(16, str4);
        }
        statement.A(17, dayWeather.windDegrees);
        statement.A(18, dayWeather.epochRise);
        statement.A(19, dayWeather.epochSet);
        statement.A(20, dayWeather.moonAge);
        String str5 = dayWeather.moonPhase;
        if (str5 == null) {
            statement.V(21);
        } else {
            statement.l(21, str5);
        }
    }
}
