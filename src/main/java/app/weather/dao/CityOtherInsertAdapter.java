package app.weather.dao;

import app.weather.CityOther;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

/**
 * Writes a CityOther into `city_other`. Positions 1 to 7 follow the column list in c().
 */
public final class CityOtherInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public CityOtherInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        CityOther entity = (CityOther)value;
        String key = entity.getKey();
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }

        String headlineText = entity.getHeadlineText();
        if (headlineText == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, headlineText);
        }

        // Both index fields are primitives, so they have no null branch, unlike the string fields.
        statement.bindDouble(3, entity.getOverallIndex());
        statement.bindDouble(4, entity.getOverallPlumeLabsIndex());
        String category = entity.getCategory();
        if (category == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, category);
        }

        // text is reused for categoryColor and hazardStatement. Each value is bound before the
        // variable is reassigned.
        String text = entity.getCategoryColor();
        if (text == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, text);
        }

        text = entity.getHazardStatement();
        if (text == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, text);
        }

    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, saving the same key again overwrites the earlier row.
        return "INSERT OR REPLACE INTO `city_other` (`key`,`headlineText`,`overallIndex`,`overallPlumeLabsIndex`,`category`,`categoryColor`,`hazardStatement`) VALUES (?,?,?,?,?,?,?)";
    }
}
