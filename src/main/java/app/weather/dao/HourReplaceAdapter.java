/*
 * Room insertion adapter that writes HourItem objects into the hour table and replaces any row
 * whose key clashes. EntityInsertionAdapter compiles createQuery's SQL and calls bind once per
 * entity, so bind only maps fields to placeholders. Strings and doubles are bound as they are,
 * int-valued fields are widened through bindLong, booleans become 1 or 0, and absent nullable
 * fields become NULL.
 */
package app.weather.dao;

import app.weather.HourItem;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Writes one HourItem as a row of `hour`. Each index passed to the statement is a 1-based
 * placeholder position and must match the column order in createQuery(), 22 in all.
 */
public final class HourReplaceAdapter extends androidx.room.EntityInsertionAdapter {
    public HourReplaceAdapter(AppDatabase appDatabase) {
        // The database is passed to EntityInsertionAdapter, which prepares the statement from
        // createQuery for inserts.
        super(appDatabase);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        // The cast throws ClassCastException if anything other than a HourItem is inserted through
        // this adapter.
        HourItem entity = (HourItem)value;
        String cityKey = entity.getCityKey();
        // Nullable fields take a separate call when null. Primitive fields such as epochDateTime
        // and weatherIcon are always written directly, with no null branch.
        if (cityKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cityKey);
        }
        // epochDateTime is bound as a long; HourDaoImpl reads this same column and orders by it.
        statement.bindLong(2, entity.getEpochDateTime());
        statement.bindLong(3, entity.getWeatherIcon());
        String iconPhrase = entity.getIconPhrase();
        if (iconPhrase == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, iconPhrase);
        }
        // temperature and realFeelTemperature are Double objects, so a missing reading is stored
        // as NULL rather than 0.
        Double temp = entity.getTemperature();
        if (temp == null) {
            statement.bindNull(5);
        } else {
            statement.bindDouble(5, temp);
        }
        Double realFeel = entity.getRealFeelTemperature();
        if (realFeel == null) {
            statement.bindNull(6);
        } else {
            statement.bindDouble(6, realFeel);
        }
        statement.bindDouble(7, entity.getWindSpeed());
        String windDirection = entity.getWindDirection();
        if (windDirection == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, windDirection);
        }
        // Int fields such as windDegrees and relativeHumidity widen to long, since
        // SupportSQLiteStatement has no int binder.
        statement.bindLong(9, entity.getWindDegrees());
        statement.bindLong(10, entity.getRelativeHumidity());
        statement.bindDouble(11, entity.getDewPointValue());
        statement.bindLong(12, entity.getPrecipitationProbability());
        statement.bindLong(13, entity.getUvIndex());
        String uvIndexText = entity.getUvIndexText();
        if (uvIndexText == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, uvIndexText);
        }
        // visibilityValue and dewPointValue are primitive doubles, so these columns are never
        // bound as NULL.
        statement.bindDouble(15, entity.getVisibilityValue());
        statement.bindLong(16, entity.getCloudCover());
        // hasPrecipitation is stored as 1 or 0.
        statement.bindLong(17, (long)(entity.getHasPrecipitation() ? 1 : 0));
        String precipitationType = entity.getPrecipitationType();
        if (precipitationType == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, precipitationType);
        }
        // The three probabilities fill placeholders 19 to 21, in the same order as rain, snow and
        // ice in createQuery.
        statement.bindLong(19, entity.getRainProbability());
        statement.bindLong(20, entity.getSnowProbability());
        statement.bindLong(21, entity.getIceProbability());
        // isRise is stored as a nullable 0/1 flag
        Boolean bool = entity.isRise();
        // For example, true gives 1, false gives 0 and null stays null.
        Integer isRiseValue;
        if (bool == null) {
            isRiseValue = null;
        } else {
            isRiseValue = bool.booleanValue() ? 1 : 0;
        }

        // The null branch keeps an unknown isRise apart from false, which is stored as 0.
        if (isRiseValue == null) {
            statement.bindNull(22);
        } else {
            statement.bindLong(22, isRiseValue.intValue());
        }

    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a key is removed and this one is written in its
        // place. Inserting the same hour twice leaves one row.
        return "INSERT OR REPLACE INTO `hour` (`cityKey`,`epochDateTime`,`weatherIcon`,`iconPhrase`,`temperature`,`realFeelTemperature`,`windSpeed`,`windDirection`,`windDegrees`,`relativeHumidity`,`dewPointValue`,`precipitationProbability`,`uvIndex`,`uvIndexText`,`visibilityValue`,`cloudCover`,`hasPrecipitation`,`precipitationType`,`rainProbability`,`snowProbability`,`iceProbability`,`isRise`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
