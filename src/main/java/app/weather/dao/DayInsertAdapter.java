/*
 * Builds the day table's INSERT OR REPLACE statement and fills it from a DayItem. A row that
 * conflicts on a unique constraint replaces the stored one.
 */
package app.weather.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import app.weather.DayItem;

public final class DayInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public DayInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // The column order here fixes the bind indices used below: 1 cityKey, 2 epochDate, 3
        // uvIndex, 4 uvIndexText.
        return "INSERT OR REPLACE INTO `day` (`cityKey`,`epochDate`,`uvIndex`,`uvIndexText`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Any entity that is not a DayItem fails here with a ClassCastException.
        DayItem dayItem = (DayItem) entity;
        if (dayItem.getCityKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dayItem.getCityKey());
        }
        statement.bindLong(2, dayItem.getEpochDate());
        statement.bindLong(3, dayItem.getUvIndex());
        if (dayItem.getUvIndexText() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, dayItem.getUvIndexText());
        }
    }
}
