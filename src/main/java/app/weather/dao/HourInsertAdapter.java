package app.weather.dao;

import app.weather.HourItem;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class HourInsertAdapter extends s1.i_2 {
    public HourInsertAdapter(AppDatabase appdatabase) {
        super(appdatabase, 1);
    }

    /**
     * Slots 1–22 follow the column list in c(). HourListQuery reads these same column names, so
     * adding a column means changing both sides.
     */
    @Override
    public final void e(w1.f_2 statement, Object obj) {
        HourItem houritem = (HourItem)obj;
        if (houritem.getCityKey() == null) {
            statement.V(1);
        } else {
            statement.l(1, houritem.getCityKey());
        }
        statement.A(2, houritem.getEpochDateTime());
        statement.A(3, houritem.getWeatherIcon());
        if (houritem.getIconPhrase() == null) {
            statement.V(4);
        } else {
            statement.l(4, houritem.getIconPhrase());
        }
        if (houritem.getTemperature() == null) {
            statement.V(5);
        } else {
            // The null check comes before doubleValue(), because unboxing a null Double would
            // throw NullPointerException.
            statement.S(houritem.getTemperature().doubleValue(), 5);
        }
        if (houritem.getRealFeelTemperature() == null) {
            statement.V(6);
        } else {
            statement.S(houritem.getRealFeelTemperature().doubleValue(), 6);
        }
        statement.S(houritem.getWindSpeed(), 7);
        if (houritem.getWindDirection() == null) {
            statement.V(8);
        } else {
            statement.l(8, houritem.getWindDirection());
        }
        statement.A(9, houritem.getWindDegrees());
        statement.A(10, houritem.getRelativeHumidity());
        statement.S(houritem.getDewPointValue(), 11);
        statement.A(12, houritem.getPrecipitationProbability());
        statement.A(13, houritem.getUvIndex());
        if (houritem.getUvIndexText() == null) {
            statement.V(14);
        } else {
            statement.l(14, houritem.getUvIndexText());
        }
        statement.S(houritem.getVisibilityValue(), 15);
        statement.A(16, houritem.getCloudCover());
        // Booleans are stored as integers: true becomes 1, false becomes 0.
        statement.A(17, houritem.getHasPrecipitation() ? 1 : 0);
        if (houritem.getPrecipitationType() == null) {
            statement.V(18);
        } else {
            statement.l(18, houritem.getPrecipitationType());
        }
        statement.A(19, houritem.getRainProbability());
        statement.A(20, houritem.getSnowProbability());
        statement.A(21, houritem.getIceProbability());
        // isRise is nullable, so it keeps three states: null, 1 for true and 0 for false.
        obj = houritem.isRise();
        if (obj == null) {
            statement.V(22);
            return;
        } else {
            statement.A(22, ((Boolean) (obj)).booleanValue() ? 1L : 0L);
            return;
        }
    }

    @Override
    public final String c() {
        // OR IGNORE skips a row whose key already exists, so inserting an hour again keeps the
        // older stored values.
        return "INSERT OR IGNORE INTO `hour` (`cityKey`,`epochDateTime`,`weatherIcon`,`iconPhrase`,`temperature`,`realFeelTemperature`,`windSpeed`,`windDirection`,`windDegrees`,`relativeHumidity`,`dewPointValue`,`precipitationProbability`,`uvIndex`,`uvIndexText`,`visibilityValue`,`cloudCover`,`hasPrecipitation`,`precipitationType`,`rainProbability`,`snowProbability`,`iceProbability`,`isRise`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
