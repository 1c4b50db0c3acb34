package app.weather.dao;

import app.weather.HourItem;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Writes one HourItem as a row of `hour`. Each index passed to the statement is a 1-based
 * placeholder position and must match the column order in c(), 22 in all.
 */
public final class HourInsertAdapter2 extends s1.i_2 {
    public HourInsertAdapter2(AppDatabase appDatabase) {
        super(appDatabase, 1);
    }

    @Override
    public final void e(w1.f_2 statement, Object value) {
        HourItem entity = (HourItem)value;
        String cityKey = entity.cityKey;
        // Nullable fields take a separate call when null. Primitive fields such as epochDateTime
        // and weatherIcon are always written directly, with no null branch.
        if (cityKey == null) {
            statement.V(1);
        } else {
            statement.l(1, cityKey);
        }
        statement.A(2, entity.epochDateTime);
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
        // hasPrecipitation is stored as 1 or 0.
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

        // The null branch keeps an unknown isRise apart from false, which is stored as 0.
        if (isRiseValue == null) {
            statement.V(22);
        } else {
            statement.A(22, isRiseValue.intValue());
        }

    }

    @Override
    public final String c() {
        // With OR REPLACE, a row that conflicts on a key is removed and this one is written in its
        // place. Inserting the same hour twice leaves one row.
        return "INSERT OR REPLACE INTO `hour` (`cityKey`,`epochDateTime`,`weatherIcon`,`iconPhrase`,`temperature`,`realFeelTemperature`,`windSpeed`,`windDirection`,`windDegrees`,`relativeHumidity`,`dewPointValue`,`precipitationProbability`,`uvIndex`,`uvIndexText`,`visibilityValue`,`cloudCover`,`hasPrecipitation`,`precipitationType`,`rainProbability`,`snowProbability`,`iceProbability`,`isRise`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
