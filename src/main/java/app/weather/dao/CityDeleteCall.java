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
		androidx.room.SharedSQLiteStatement deleteStatement = weatherDao.cityDateUpdater;
		androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
		String s = cityKey;
		if(s == null)
			statement.bindNull(1);
		else
			statement.bindString(1, s);
		androidx.room.RoomDatabase database = weatherDao.database;
		database.beginTransaction();
		// The finally block runs on success and failure alike. p() is reached only when m()
		// returns normally, and d() always runs after k().
		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();
			return kotlin.Unit.INSTANCE;
		} finally {
			database.endTransaction();
			deleteStatement.release(statement);
		}
	}
}
