package app.weather.dao;

import app.weather.CityOther;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Writes a CityOther into `city_other`. Positions 1 to 7 follow the column list in c().
 */
public final class CityOtherInsertAdapter extends s1.i_2 {
    public CityOtherInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase, 1);
    }

    @Override
    public final void e(w1.f_2 statement, Object value) {
        CityOther entity = (CityOther)value;
        String key = entity.key;
        if (key == null) {
            statement.V(1);
        } else {
            statement.l(1, key);
        }

        String headlineText = entity.headlineText;
        if (headlineText == null) {
            statement.V(2);
        } else {
            statement.l(2, headlineText);
        }

        // Both index fields are primitives, so they have no null branch, unlike the string fields.
        statement.S(entity.overallIndex, 3);
        statement.S(entity.overallPlumeLabsIndex, 4);
        String category = entity.category;
        if (category == null) {
            statement.V(5);
        } else {
            statement.l(5, category);
        }

        // text is reused for categoryColor and hazardStatement. Each value is bound before the
        // variable is reassigned.
        String text = entity.categoryColor;
        if (text == null) {
            statement.V(6);
        } else {
            statement.l(6, text);
        }

        text = entity.hazardStatement;
        if (text == null) {
            statement.V(7);
        } else {
            statement.l(7, text);
        }

    }

    @Override
    public final String c() {
        // With OR REPLACE, saving the same key again overwrites the earlier row.
        return "INSERT OR REPLACE INTO `city_other` (`key`,`headlineText`,`overallIndex`,`overallPlumeLabsIndex`,`category`,`categoryColor`,`hazardStatement`) VALUES (?,?,?,?,?,?,?)";
    }
}
