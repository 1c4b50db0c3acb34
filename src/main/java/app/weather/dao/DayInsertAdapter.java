package app.weather.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import app.weather.DayItem;

/**
 * Binds a DayItem into the day insert; the four placeholders take cityKey, epochDate, uvIndex and
 * uvIndexText, in that order.
 */
public final class DayInsertAdapter extends s1.i_2 {
    public DayInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase, 1);
    }

    @Override
    public final String c() {
        // With OR REPLACE, a row that clashes on a unique key is overwritten instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `day` (`cityKey`,`epochDate`,`uvIndex`,`uvIndexText`) VALUES (?,?,?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object entity) {
        DayItem dayItem = (DayItem) entity;
        if (dayItem.cityKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dayItem.cityKey);
        }
        statement.bindLong(2, dayItem.epochDate);
        statement.bindLong(3, dayItem.uvIndex);
        if (dayItem.uvIndexText == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, dayItem.uvIndexText);
        }
    }
}
