/*
 * Reusable statement that updates one city's modifyDate; callers bind the new date to slot 1 and
 * the matching key to slot 2.
 */
package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityModifyDateStatement extends androidx.room.SharedSQLiteStatement {

	public CityModifyDateStatement(AppDatabase appdatabase) {
		super(appdatabase);
	}

	@Override
	public final String createQuery() {
		return "UPDATE city_ SET modifyDate = ? WHERE `key` = ?";
	}
}
