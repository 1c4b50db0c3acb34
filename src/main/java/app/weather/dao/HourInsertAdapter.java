package app.weather.dao;

import app.weather.HourItem;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class HourInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public HourInsertAdapter(AppDatabase appdatabase) {
        super(appdatabase);
    }

    /**
     * Slots 1–22 follow the column list in c(). HourListQuery reads these same column names, so
     * adding a column means changing both sides.
     */
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        HourItem houritem = (HourItem)obj;
        if (houritem.getCityKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, houritem.getCityKey());
        }
        statement.bindLong(2, houritem.getEpochDateTime());
        statement.bindLong(3, houritem.getWeatherIcon());
        if (houritem.getIconPhrase() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, houritem.getIconPhrase());
        }
        if (houritem.getTemperature() == null) {
            statement.bindNull(5);
        } else {
            // The null check comes before doubleValue(), because unboxing a null Double would
            // throw NullPointerException.
            statement.bindDouble(5, houritem.getTemperature().doubleValue());
        }
        if (houritem.getRealFeelTemperature() == null) {
            statement.bindNull(6);
        } else {
            statement.bindDouble(6, houritem.getRealFeelTemperature().doubleValue());
        }
        statement.bindDouble(7, houritem.getWindSpeed());
        if (houritem.getWindDirection() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, houritem.getWindDirection());
        }
        statement.bindLong(9, houritem.getWindDegrees());
        statement.bindLong(10, houritem.getRelativeHumidity());
        statement.bindDouble(11, houritem.getDewPointValue());
        statement.bindLong(12, houritem.getPrecipitationProbability());
        statement.bindLong(13, houritem.getUvIndex());
        if (houritem.getUvIndexText() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, houritem.getUvIndexText());
        }
        statement.bindDouble(15, houritem.getVisibilityValue());
        statement.bindLong(16, houritem.getCloudCover());
        // Booleans are stored as integers: true becomes 1, false becomes 0.
        statement.bindLong(17, houritem.getHasPrecipitation() ? 1 : 0);
        if (houritem.getPrecipitationType() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, houritem.getPrecipitationType());
        }
        statement.bindLong(19, houritem.getRainProbability());
        statement.bindLong(20, houritem.getSnowProbability());
        statement.bindLong(21, houritem.getIceProbability());
        // isRise is nullable, so it keeps three states: null, 1 for true and 0 for false.
        obj = houritem.isRise();
        if (obj == null) {
            statement.bindNull(22);
            return;
        } else {
            statement.bindLong(22, ((Boolean) (obj)).booleanValue() ? 1L : 0L);
            return;
        }
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row whose key already exists, so inserting an hour again keeps the
        // older stored values.
        return "INSERT OR IGNORE INTO `hour` (`cityKey`,`epochDateTime`,`weatherIcon`,`iconPhrase`,`temperature`,`realFeelTemperature`,`windSpeed`,`windDirection`,`windDegrees`,`relativeHumidity`,`dewPointValue`,`precipitationProbability`,`uvIndex`,`uvIndexText`,`visibilityValue`,`cloudCover`,`hasPrecipitation`,`precipitationType`,`rainProbability`,`snowProbability`,`iceProbability`,`isRise`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
