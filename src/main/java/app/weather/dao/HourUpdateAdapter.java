package app.weather.dao;

import app.weather.HourItem;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Binds 24 parameters: the 22 SET values in the same order as the insert adapter, then cityKey and
 * epochDateTime again for the WHERE clause.
 */
public final class HourUpdateAdapter extends s1.i_2 {
    public HourUpdateAdapter(AppDatabase appDatabase) {
        super(appDatabase, 0);
    }

    @Override
    public final void e(w1.f_2 statement, Object value) {
        HourItem entity = (HourItem)value;
        String cityKey = entity.cityKey;
        if (cityKey == null) {
            statement.V(1);
        } else {
            statement.l(1, cityKey);
        }
        // epochDateTime is read once into ed so the SET position and the WHERE position get the
        // same value.
        long ed = entity.epochDateTime;
        statement.A(2, ed);
        statement.A(3, entity.weatherIcon);
        String iconPhrase = entity.iconPhrase;
        if (iconPhrase == null) {
            statement.V(4);
        } else {
            statement.l(4, iconPhrase);
        }
        Double temp = entity.temperature;
        if (temp == null) {
            statement.V(5);
        } else {
            statement.S(temp, 5);
        }
        Double realFeel = entity.realFeelTemperature;
        if (realFeel == null) {
            statement.V(6);
        } else {
            statement.S(realFeel, 6);
        }
        statement.S(entity.windSpeed, 7);
        String windDirection = entity.windDirection;
        if (windDirection == null) {
            statement.V(8);
        } else {
            statement.l(8, windDirection);
        }
        statement.A(9, entity.windDegrees);
        statement.A(10, entity.relativeHumidity);
        statement.S(entity.dewPointValue, 11);
        statement.A(12, entity.precipitationProbability);
        statement.A(13, entity.uvIndex);
        String uvIndexText = entity.uvIndexText;
        if (uvIndexText == null) {
            statement.V(14);
        } else {
            statement.l(14, uvIndexText);
        }
        statement.S(entity.visibilityValue, 15);
        statement.A(16, entity.cloudCover);
        statement.A(17, (long)(entity.hasPrecipitation ? 1 : 0));
        String precipitationType = entity.precipitationType;
        if (precipitationType == null) {
            statement.V(18);
        } else {
            statement.l(18, precipitationType);
        }
        statement.A(19, entity.rainProbability);
        statement.A(20, entity.snowProbability);
        statement.A(21, entity.iceProbability);
        // isRise is stored as a nullable 0/1 flag
        Boolean bool = entity.isRise;
        Integer isRiseValue;
        if (bool == null) {
            isRiseValue = null;
        } else {
            isRiseValue = bool.booleanValue() ? 1 : 0;
        }

        if (isRiseValue == null) {
            statement.V(22);
        } else {
            statement.A(22, isRiseValue.intValue());
        }

        // WHERE clause: primary key (cityKey, epochDateTime)
        String ck = entity.cityKey;
        // The WHERE values come from the same entity as the SET values. The update can only
        // rewrite the row that already has this cityKey and epochDateTime, so it never moves a row
        // to another key. In SQL, `cityKey` = NULL is never true, so a null cityKey matches no
        // row.
        if (ck == null) {
            statement.V(23);
        } else {
            statement.l(23, ck);
        }
        statement.A(24, ed);
    }

    @Override
    public final String c() {
        // OR ABORT: a constraint violation stops this statement and undoes its changes.
        return "UPDATE OR ABORT `hour` SET `cityKey` = ?,`epochDateTime` = ?,`weatherIcon` = ?,`iconPhrase` = ?,`temperature` = ?,`realFeelTemperature` = ?,`windSpeed` = ?,`windDirection` = ?,`windDegrees` = ?,`relativeHumidity` = ?,`dewPointValue` = ?,`precipitationProbability` = ?,`uvIndex` = ?,`uvIndexText` = ?,`visibilityValue` = ?,`cloudCover` = ?,`hasPrecipitation` = ?,`precipitationType` = ?,`rainProbability` = ?,`snowProbability` = ?,`iceProbability` = ?,`isRise` = ? WHERE `cityKey` = ? AND `epochDateTime` = ?";
    }
}
