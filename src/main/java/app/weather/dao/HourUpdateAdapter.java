/*
 * Updates an existing hour row from an HourItem through Room's update adapter, binding 22 SET
 * values followed by two WHERE values. The row is located by the cityKey and epochDateTime pair
 * taken from the same entity. The update therefore rewrites the remaining columns in place, and a
 * row that does not exist is not inserted.
 */
package app.weather.dao;

import app.weather.HourItem;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class HourUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public HourUpdateAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    /**
     * Positions 1 to 22 mirror the SET list in createQuery(). Nullable fields (the Strings, the
     * Double temperatures and isRise) bind NULL when absent, and primitives are bound directly.
     */
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        HourItem entity = (HourItem)value;
        String cityKey = entity.getCityKey();
        if (cityKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cityKey);
        }
        // The value is read once, so the same epoch fills SET position 2 and WHERE position 24,
        // and the row keeps its epochDateTime.
        long ed = entity.getEpochDateTime();
        statement.bindLong(2, ed);
        statement.bindLong(3, entity.getWeatherIcon());
        String iconPhrase = entity.getIconPhrase();
        if (iconPhrase == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, iconPhrase);
        }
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
        statement.bindDouble(15, entity.getVisibilityValue());
        statement.bindLong(16, entity.getCloudCover());
        // Booleans are stored as 1 for true and 0 for false, because SQLite has no boolean type.
        statement.bindLong(17, (long)(entity.getHasPrecipitation() ? 1 : 0));
        String precipitationType = entity.getPrecipitationType();
        if (precipitationType == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, precipitationType);
        }
        statement.bindLong(19, entity.getRainProbability());
        statement.bindLong(20, entity.getSnowProbability());
        statement.bindLong(21, entity.getIceProbability());
        // isRise is stored as a nullable 0/1 flag
        Boolean bool = entity.isRise();
        Integer isRiseValue;
        if (bool == null) {
            isRiseValue = null;
        } else {
            isRiseValue = bool.booleanValue() ? 1 : 0;
        }

        if (isRiseValue == null) {
            statement.bindNull(22);
        } else {
            statement.bindLong(22, isRiseValue.intValue());
        }

        // WHERE clause: primary key (cityKey, epochDateTime)
        String ck = entity.getCityKey();
        // With a null cityKey the WHERE clause compares against NULL, which SQL never treats as
        // equal, so no row is updated.
        if (ck == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, ck);
        }
        // A matching row must already hold this exact epoch value. An HourItem whose time differs
        // from the stored one matches no row.
        statement.bindLong(24, ed);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation back out this statement's changes and raise an
        // error instead of being skipped.
        return "UPDATE OR ABORT `hour` SET `cityKey` = ?,`epochDateTime` = ?,`weatherIcon` = ?,`iconPhrase` = ?,`temperature` = ?,`realFeelTemperature` = ?,`windSpeed` = ?,`windDirection` = ?,`windDegrees` = ?,`relativeHumidity` = ?,`dewPointValue` = ?,`precipitationProbability` = ?,`uvIndex` = ?,`uvIndexText` = ?,`visibilityValue` = ?,`cloudCover` = ?,`hasPrecipitation` = ?,`precipitationType` = ?,`rainProbability` = ?,`snowProbability` = ?,`iceProbability` = ?,`isRise` = ? WHERE `cityKey` = ? AND `epochDateTime` = ?";
    }
}
