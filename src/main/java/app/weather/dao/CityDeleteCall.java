package app.weather.dao;

import java.util.concurrent.Callable;

public final class CityDeleteCall implements Callable {

	public final HourDaoImpl hourDao;
	public final String cityKey;
	public CityDeleteCall(HourDaoImpl hourDao, String s) {
		this.hourDao = hourDao;
		cityKey = s;
	}

	@Override
	public final Object call() {
		androidx.room.SharedSQLiteStatement deleteStatement = hourDao.hourDeleteByCityAdapter;
		androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
		String s = cityKey;
		if(s == null)
			statement.bindNull(1);
		else
			statement.bindString(1, s);
		androidx.room.RoomDatabase database = hourDao.database;
		database.beginTransaction();
		// The finally block runs on success and failure alike. setTransactionSuccessful() is reached only when executeUpdateDelete()
		// returns normally, and release() always runs after endTransaction().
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
