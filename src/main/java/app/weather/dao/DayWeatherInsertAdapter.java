/*
 * Room insertion adapter that writes DayWeather objects into the dayWeather table, replacing any
 * row it conflicts with. createQuery supplies the 21-column INSERT OR REPLACE statement. Room
 * calls bind for each object inserted, and bind copies each field into its 1-based placeholder.
 */
package app.weather.dao;

import app.weather.DayWeather;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class DayWeatherInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public DayWeatherInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // The 21 placeholders follow this column order. The indexes in bind() must stay in step
        // with it.
        return "INSERT OR REPLACE INTO `dayWeather` (`cityKey`,`epochDate`,`isDay`,`icon`,`longPhrase`,`temperature`,`realFeelTemperature`,`hasPrecipitation`,`precipitationProbability`,`precipitationType`,`rainValue`,`snowProbability`,`iceProbability`,`thunderstormProbability`,`windSpeed`,`windDirection`,`windDegrees`,`epochRise`,`epochSet`,`moonAge`,`moonPhase`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Nullable strings are bound as SQL NULL. Booleans are stored as 1 or 0.
     */
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if Room is handed anything other than a DayWeather.
        DayWeather dayWeather = (DayWeather) obj;
        String str = dayWeather.getCityKey();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // epochDate is bound with bindLong, as are the other whole-number fields from 2 to 20, so
        // 3, 8 and the probability columns hold integers.
        statement.bindLong(2, dayWeather.getEpochDate());
        statement.bindLong(3, dayWeather.isDay() ? 1L : 0L);
        statement.bindLong(4, dayWeather.getIcon());
        String str2 = dayWeather.getLongPhrase();
        if (str2 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str2);
        }
        // Only the temperatures, rainValue and windSpeed use bindDouble. Changing one of these
        // fields to a whole number means switching it to bindLong here.
        statement.bindDouble(6, dayWeather.getTemperature());
        statement.bindDouble(7, dayWeather.getRealFeelTemperature());
        statement.bindLong(8, dayWeather.getHasPrecipitation() ? 1L : 0L);
        statement.bindLong(9, dayWeather.getPrecipitationProbability());
        String str3 = dayWeather.getPrecipitationType();
        if (str3 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, str3);
        }
        statement.bindDouble(11, dayWeather.getRainValue());
        statement.bindLong(12, dayWeather.getSnowProbability());
        statement.bindLong(13, dayWeather.getIceProbability());
        statement.bindLong(14, dayWeather.getThunderstormProbability());
        statement.bindDouble(15, dayWeather.getWindSpeed());
        String str4 = dayWeather.getWindDirection();
        if (str4 == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, str4);
        }
        // windDegrees sits at index 17, between windDirection and epochRise, as in the column
        // list. Migration1To2 adds this column with a default of 0.
        statement.bindLong(17, dayWeather.getWindDegrees());
        statement.bindLong(18, dayWeather.getEpochRise());
        statement.bindLong(19, dayWeather.getEpochSet());
        statement.bindLong(20, dayWeather.getMoonAge());
        String str5 = dayWeather.getMoonPhase();
        if (str5 == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, str5);
        }
    }
}
