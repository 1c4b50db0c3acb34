/*
 * Keeps the hourly forecast rows of the hour table, grouped by city key. Inserts go through
 * hourInsertAdapter inside a transaction that the Callable opens itself. Saves, batch updates and
 * deletes by city are handed to HourReplaceFunction, HourBatchUpdateTask and CityDeleteCall, each
 * of which receives this DAO. getHours is a one-shot read of at most eight rows mapped by column
 * name, while observeHours gives its bound query to HourListQuery so Room can re-run it as a Flow
 * whenever the hour table changes.
 */
package app.weather.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.weather.HourItem;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hour table access. Writes go through CoroutinesRoom.execute or withTransaction on the database, and reads are
 * Callables over androidx.room.RoomSQLiteQuery queries.
 */
public final class HourDaoImpl implements HourDao {

	/**
	 * Every method here passes this database to CoroutinesRoom or withTransaction.
	 */
	public final androidx.room.RoomDatabase database;
	public final HourInsertAdapter hourInsertAdapter;
	public final HourReplaceAdapter hourReplaceAdapter;
	public final HourDeleteByCityAdapter hourDeleteByCityAdapter;

	/**
	 * The kept adapters are built once per DAO and reused by every call.
	 */
	public HourDaoImpl(AppDatabase database) {
		this.database = database;
		this.hourInsertAdapter = new HourInsertAdapter(database);
		this.hourReplaceAdapter = new HourReplaceAdapter(database);
		new HourUpdateAdapter(database);
		new HourDeleteBeforeAdapter(database);
		this.hourDeleteByCityAdapter = new HourDeleteByCityAdapter(database);
	}

	@Override
	public Object saveHourListData(String cityKey, List<HourItem> hours
			, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
		// Captures the city key and the hour list. The save logic lives in
		// HourDao.DefaultImpls.saveHourListData, which HourReplaceFunction calls with this DAO.
		HourReplaceFunction hourReplaceFunction = new HourReplaceFunction(this, cityKey, hours);
		// If the save throws part-way, withTransaction rolls back, so the city's stored hours are
		// left as they were.
		return androidx.room.RoomDatabaseKt.withTransaction(this.database, hourReplaceFunction, continuation);
	}

	@Override
	public Object insertHourItems(List hours
			, kotlin.coroutines.Continuation continuation) {
		// The raw List is passed straight to HourBatchUpdateTask. execute is given false, so any
		// transaction is up to the task.
		HourBatchUpdateTask fn = new HourBatchUpdateTask(this, hours);
		return androidx.room.CoroutinesRoom.execute(this.database, false, fn, continuation);
	}

	@Override
	public kotlinx.coroutines.flow.Flow observeHours(String cityKey) {
		// Rows come back with the oldest epochDateTime first; the single placeholder takes
		// cityKey.
		androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * from hour where cityKey = ? ORDER BY epochDateTime", 1);
		// Names the one table the SQL above reads; keep it in step if the query ever reads more
		// tables.
		String[] strArr = {"hour"};
		// The key is bound once, so this Flow follows one city; a different city needs a new
		// observeHours call.
		query.bindString(1, cityKey);
		// The query is not released here; it is handed to HourListQuery, which runs it for each
		// emission.
		HourListQuery hourListQuery = new HourListQuery(this, query);
		// false makes each re-run a plain read, not wrapped in a transaction.
		return androidx.room.CoroutinesRoom.createFlow(this.database, false, strArr, hourListQuery);
	}

	@Override
	public Object getHours(String cityKey
			, kotlin.coroutines.Continuation<? super List<HourItem>> continuation) {
		// limit 8 comes after ORDER BY epochDateTime, so this returns at most the 8 earliest hours
		// for the city. With 24 stored rows, only the first 8 come back.
		final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * from hour where cityKey = ? ORDER BY epochDateTime limit 8", 1);
		// A null key takes its own branch instead of being passed as text.
		if (cityKey == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, cityKey);
		}
		// A new signal is created for each call and handed to CoroutinesRoom.execute along with the Callable.
		CancellationSignal signal = new CancellationSignal();
		// The Callable captures query and releases it itself, so query must not be reused after
		// this call.
		Callable callable = new Callable() {
			@Override
			public List<HourItem> call() {
				Cursor cursor = androidx.room.util.DBUtil.query(HourDaoImpl.this.database, query, false, null);
				ArrayList<HourItem> list;
				try {
					// A missing column throws IllegalArgumentException here, before any row is
					// read and even when the city has no rows.
					int cityKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cityKey");
					int epochDateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "epochDateTime");
					int weatherIconIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "weatherIcon");
					int iconPhraseIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "iconPhrase");
					int temperatureIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
					int realFeelTemperatureIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "realFeelTemperature");
					int windSpeedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windSpeed");
					int windDirectionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windDirection");
					int windDegreesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "windDegrees");
					int relativeHumidityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "relativeHumidity");
					int dewPointValueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dewPointValue");
					int precipitationProbabilityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "precipitationProbability");
					int uvIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uvIndex");
					int uvIndexTextIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uvIndexText");
					int visibilityValueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "visibilityValue");
					int cloudCoverIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloudCover");
					int hasPrecipitationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hasPrecipitation");
					int precipitationTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "precipitationType");
					int rainProbabilityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rainProbability");
					int snowProbabilityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snowProbability");
					int iceProbabilityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "iceProbability");
					int isRiseIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isRise");
					// Presized from the row count, which the LIMIT keeps to 8 or fewer.
					list = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						// Text columns, the two temperatures and isRise keep SQL NULL as null; the
						// primitive columns are read directly.
						String hourCityKey = cursor.isNull(cityKeyIndex) ? null : cursor.getString(cityKeyIndex);
						long epochDateTime = cursor.getLong(epochDateTimeIndex);
						int weatherIcon = cursor.getInt(weatherIconIndex);
						String iconPhrase = cursor.isNull(iconPhraseIndex) ? null : cursor.getString(iconPhraseIndex);
						Double temperature = cursor.isNull(temperatureIndex) ? null : Double.valueOf(cursor.getDouble(temperatureIndex));
						Double realFeelTemperature = cursor.isNull(realFeelTemperatureIndex) ? null : Double.valueOf(cursor.getDouble(realFeelTemperatureIndex));
						double windSpeed = cursor.getDouble(windSpeedIndex);
						String windDirection = cursor.isNull(windDirectionIndex) ? null : cursor.getString(windDirectionIndex);
						int windDegrees = cursor.getInt(windDegreesIndex);
						int relativeHumidity = cursor.getInt(relativeHumidityIndex);
						double dewPointValue = cursor.getDouble(dewPointValueIndex);
						int precipitationProbability = cursor.getInt(precipitationProbabilityIndex);
						int uvIndex = cursor.getInt(uvIndexIndex);
						String uvIndexText = cursor.isNull(uvIndexTextIndex) ? null : cursor.getString(uvIndexTextIndex);
						double visibilityValue = cursor.getDouble(visibilityValueIndex);
						int cloudCover = cursor.getInt(cloudCoverIndex);
						// Any nonzero value is true, the reverse of the 1 or 0 that
						// HourReplaceAdapter writes.
						boolean hasPrecipitation = cursor.getInt(hasPrecipitationIndex) != 0;
						String precipitationType = cursor.isNull(precipitationTypeIndex) ? null : cursor.getString(precipitationTypeIndex);
						int rainProbability = cursor.getInt(rainProbabilityIndex);
						int snowProbability = cursor.getInt(snowProbabilityIndex);
						int iceProbability = cursor.getInt(iceProbabilityIndex);
						// There are three states: NULL gives null, 0 gives false, and any other
						// value gives true, e.g. a stored 1 gives true.
						Integer riseValue = cursor.isNull(isRiseIndex) ? null : Integer.valueOf(cursor.getInt(isRiseIndex));
						Boolean isRise = null;
						if (riseValue != null) {
							isRise = riseValue.intValue() != 0;
						}
						// Arguments follow the HourItem constructor order, which matches the 22
						// columns HourReplaceAdapter writes.
						list.add(new HourItem(hourCityKey, epochDateTime, weatherIcon, iconPhrase, temperature, realFeelTemperature,
								windSpeed, windDirection, windDegrees, relativeHumidity, dewPointValue, precipitationProbability,
								uvIndex, uvIndexText, visibilityValue, cloudCover, hasPrecipitation, precipitationType,
								rainProbability, snowProbability, iceProbability, isRise));
					}
				} finally {
					// Both cleanup calls run here even when mapping a row throws.
					cursor.close();
					query.release();
				}
				// An empty match gives an empty list, never null; the list is returned only after
				// the cursor and query are released.
				return list;
			}
		};
		// Passing the signal lets Room cancel the read when the calling coroutine is cancelled.
		return androidx.room.CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
	}

	@Override
	public Object insertHours(final List<HourItem> hours, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
		// hours is captured by the Callable and inserted in one transaction, so a failure on any
		// item leaves none of them committed.
		Callable anonymous = new Callable() {
			@Override
			public Object call() {
				// setTransactionSuccessful() is reached only if insert() returns normally; endTransaction() runs on every exit.
				HourDaoImpl.this.database.beginTransaction();
				try {
					// hourInsertAdapter's SQL is INSERT OR IGNORE, so hours whose key already
					// exists keep their stored values and are not overwritten.
					HourDaoImpl.this.hourInsertAdapter.insert(hours);
					HourDaoImpl.this.database.setTransactionSuccessful();
					return kotlin.Unit.INSTANCE;
				} finally {
					HourDaoImpl.this.database.endTransaction();
				}
			}
		};
		// execute opens no transaction of its own because the Callable begins one.
		return androidx.room.CoroutinesRoom.execute(this.database, false, anonymous, continuation);
	}

	public Object deleteCity(String cityKey, kotlin.coroutines.Continuation continuation) {
		// The key, including null, is bound into the statement held in hourDeleteByCityAdapter.
		CityDeleteCall callable = new CityDeleteCall(this, cityKey);
		// execute is given false, so any transaction is left to CityDeleteCall.
		return androidx.room.CoroutinesRoom.execute(database, false, callable, continuation);
	}
}
