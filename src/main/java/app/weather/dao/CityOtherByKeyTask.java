package app.weather.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.weather.CityOther;

/**
 * Maps the first row of the key query to a CityOther, or returns null when the query yields no
 * rows.
 */
public final class CityOtherByKeyTask implements Callable {
    public final CityOtherDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public CityOtherByKeyTask(CityOtherDaoImpl cityOtherDaoImpl, androidx.room.RoomSQLiteQuery query) {
        this.dao = cityOtherDaoImpl;
        this.statement = query;
    }

    /**
     * Each call opens a fresh cursor and closes it in finally. The statement is left open, so
     * every call reuses the same one.
     */
    public final Object call() {
        androidx.room.RoomDatabase roomDatabase = dao.__db;
        androidx.room.RoomSQLiteQuery statement = this.statement;
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
        CityOther result;
        try {
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // SELECT *.
            int keyColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int headlineTextColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "headlineText");
            int overallIndexColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "overallIndex");
            int overallPlumeLabsIndexColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "overallPlumeLabsIndex");
            int categoryColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int categoryColorColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryColor");
            int hazardStatementColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hazardStatement");
            result = null;
            // Only the first row is read; any further rows are ignored, and an empty result leaves
            // result null.
            if (cursor.moveToFirst()) {
                String key;
                if (cursor.isNull(keyColumnIndex)) {
                    key = null;
                } else {
                    key = cursor.getString(keyColumnIndex);
                }
                String headlineText;
                if (cursor.isNull(headlineTextColumnIndex)) {
                    headlineText = null;
                } else {
                    headlineText = cursor.getString(headlineTextColumnIndex);
                }
                // The two index columns are read as plain doubles with no isNull check, matching
                // the primitives the insert adapter writes.
                double overallIndex = cursor.getDouble(overallIndexColumnIndex);
                double overallPlumeLabsIndex = cursor.getDouble(overallPlumeLabsIndexColumnIndex);
                String category;
                if (cursor.isNull(categoryColumnIndex)) {
                    category = null;
                } else {
                    category = cursor.getString(categoryColumnIndex);
                }
                String categoryColor;
                if (cursor.isNull(categoryColorColumnIndex)) {
                    categoryColor = null;
                } else {
                    categoryColor = cursor.getString(categoryColorColumnIndex);
                }
                String hazardStatement;
                if (cursor.isNull(hazardStatementColumnIndex)) {
                    hazardStatement = null;
                } else {
                    hazardStatement = cursor.getString(hazardStatementColumnIndex);
                }
                result = new CityOther(key, headlineText, overallIndex, overallPlumeLabsIndex, category, categoryColor, hazardStatement);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * This is the only place i() is called on the statement. Its release therefore waits until the
     * task is garbage-collected.
     */
    public final void finalize() {
        statement.release();
    }
}
