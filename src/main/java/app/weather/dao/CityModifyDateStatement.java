package app.weather.dao;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityModifyDateStatement extends s1.c0_2 {

	public CityModifyDateStatement(AppDatabase appdatabase) {
		super(appdatabase);
	}

	@Override
	public final String c() {
		// Placeholder 1 is the new modifyDate and placeholder 2 is the city key.
		return "UPDATE city_ SET modifyDate = ? WHERE `key` = ?";
	}
}
