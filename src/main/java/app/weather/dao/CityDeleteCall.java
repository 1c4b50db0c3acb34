package app.weather.dao;

import java.util.concurrent.Callable;

public final class CityDeleteCall implements Callable {

	public final WeatherDao weatherDao;
	public final String cityKey;
	public CityDeleteCall(WeatherDao weatherDao, String s) {
		this.weatherDao = weatherDao;
		cityKey = s;
	}

	@Override
	public final Object call() {
		WeatherDao weatherDao = this.weatherDao;
		s1.c0_2 deleteStatement = weatherDao.cityDateUpdater;
		w1.f_2 statement = deleteStatement.a();
		String s = cityKey;
		if(s == null)
			statement.V(1);
		else
			statement.l(1, s);
		s1.v_2 database = weatherDao.database;
		database.c();
		// The finally block runs on success and failure alike. p() is reached only when m()
		// returns normally, and d() always runs after k().
		try {
			statement.m();
			database.p();
			return mc.i_2.a;
		} finally {
			database.k();
			deleteStatement.d(statement);
		}
	}
}
