package app.weather.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.weather.HourItem;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hour table access. Writes go through b7.t0_2.f or s1.y_2.b on the database, and reads are
 * Callables over s1.a0_2 queries.
 */
public final class WeatherDao implements HourDao {

	public final s1.v_2 database;
	public final HourInsertAdapter hourInsertAdapter;
	public final HourInsertAdapter2 cityInsertAdapter;
	public final HourDeleteByCityAdapter cityDateUpdater;

	public WeatherDao(AppDatabase database) {
		this.database = database;
		this.hourInsertAdapter = new HourInsertAdapter(database);
		this.cityInsertAdapter = new HourInsertAdapter2(database);
		new HourUpdateAdapter(database);
		new HourDeleteBeforeAdapter(database);
		this.cityDateUpdater = new HourDeleteByCityAdapter(database);
	}

	@Override
	public Object saveHourListData(String cityKey, List<HourItem> hours
			, qc.d_2<? super mc.i_2> continuation) {
		// Captures the city key and the hour list. The save logic lives in
		// HourDao.DefaultImpls.saveHourListData, which HourReplaceFunction calls with this DAO.
		HourReplaceFunction hourReplaceFunction = new HourReplaceFunction(this, cityKey, hours);
		return s1.y_2.b(this.database, hourReplaceFunction, continuation);
	}

	@Override
	public Object insertHourItems(ArrayList hours
			, qc.d_2 continuation) {
		HourBatchUpdateTask fn = new HourBatchUpdateTask(this, hours);
		return b7.t0_2.f(this.database, fn, continuation);
	}

	@Override
	public kotlinx.coroutines.flow.k0_2 observeHours(String cityKey) {
		// Rows come back with the oldest epochDateTime first; the single placeholder takes
		// cityKey.
		s1.a0_2 query = s1.a0_2.f(1, "SELECT * from hour where cityKey = ? ORDER BY epochDateTime");
		// Names the one table the SQL above reads; keep it in step if the query ever reads more
		// tables.
		String[] strArr = {"hour"};
		query.l(1, cityKey);
		HourListQuery hourListQuery = new HourListQuery(this, query);
		return b7.t0_2.d(this.database, strArr, hourListQuery);
	}

	@Override
	public Object getHours(String cityKey
			, qc.d_2<? super List<HourItem>> continuation) {
		// limit 8 comes after ORDER BY epochDateTime, so this returns at most the 8 earliest hours
		// for the city. With 24 stored rows, only the first 8 come back.
		final s1.a0_2 query = s1.a0_2.f(1, "SELECT * from hour where cityKey = ? ORDER BY epochDateTime limit 8");
		// A null key takes its own branch instead of being passed as text.
		if (cityKey == null) {
			query.V(1);
		} else {
			query.l(1, cityKey);
		}
		// A new signal is created for each call and handed to b7.t0_2.e along with the Callable.
		CancellationSignal signal = new CancellationSignal();
		Callable callable = new Callable() {
			@Override
			public List<HourItem> call() {
				Cursor cursor = b7.c0_2.m(WeatherDao.this.database, query);
				ArrayList<HourItem> list;
				try {
					int cityKeyIndex = b7.a0_2.w(cursor, "cityKey");
					int epochDateTimeIndex = b7.a0_2.w(cursor, "epochDateTime");
					int weatherIconIndex = b7.a0_2.w(cursor, "weatherIcon");
					int iconPhraseIndex = b7.a0_2.w(cursor, "iconPhrase");
					int temperatureIndex = b7.a0_2.w(cursor, "temperature");
					int realFeelTemperatureIndex = b7.a0_2.w(cursor, "realFeelTemperature");
					int windSpeedIndex = b7.a0_2.w(cursor, "windSpeed");
					int windDirectionIndex = b7.a0_2.w(cursor, "windDirection");
					int windDegreesIndex = b7.a0_2.w(cursor, "windDegrees");
					int relativeHumidityIndex = b7.a0_2.w(cursor, "relativeHumidity");
					int dewPointValueIndex = b7.a0_2.w(cursor, "dewPointValue");
					int precipitationProbabilityIndex = b7.a0_2.w(cursor, "precipitationProbability");
					int uvIndexIndex = b7.a0_2.w(cursor, "uvIndex");
					int uvIndexTextIndex = b7.a0_2.w(cursor, "uvIndexText");
					int visibilityValueIndex = b7.a0_2.w(cursor, "visibilityValue");
					int cloudCoverIndex = b7.a0_2.w(cursor, "cloudCover");
					int hasPrecipitationIndex = b7.a0_2.w(cursor, "hasPrecipitation");
					int precipitationTypeIndex = b7.a0_2.w(cursor, "precipitationType");
					int rainProbabilityIndex = b7.a0_2.w(cursor, "rainProbability");
					int snowProbabilityIndex = b7.a0_2.w(cursor, "snowProbability");
					int iceProbabilityIndex = b7.a0_2.w(cursor, "iceProbability");
					int isRiseIndex = b7.a0_2.w(cursor, "isRise");
					list = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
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
						boolean hasPrecipitation = cursor.getInt(hasPrecipitationIndex) != 0;
						String precipitationType = cursor.isNull(precipitationTypeIndex) ? null : cursor.getString(precipitationTypeIndex);
						int rainProbability = cursor.getInt(rainProbabilityIndex);
						int snowProbability = cursor.getInt(snowProbabilityIndex);
						int iceProbability = cursor.getInt(iceProbabilityIndex);
						Integer riseValue = cursor.isNull(isRiseIndex) ? null : Integer.valueOf(cursor.getInt(isRiseIndex));
						Boolean isRise = null;
						if (riseValue != null) {
							isRise = riseValue.intValue() != 0;
						}
						list.add(new HourItem(hourCityKey, epochDateTime, weatherIcon, iconPhrase, temperature, realFeelTemperature,
								windSpeed, windDirection, windDegrees, relativeHumidity, dewPointValue, precipitationProbability,
								uvIndex, uvIndexText, visibilityValue, cloudCover, hasPrecipitation, precipitationType,
								rainProbability, snowProbability, iceProbability, isRise));
					}
				} finally {
					// Both cleanup calls run here even when mapping a row throws.
					cursor.close();
					query.i();
				}
				return list;
			}
		};
		return b7.t0_2.e(this.database, signal, callable, continuation);
	}

	@Override
	public Object insertHours(final List<HourItem> hours, qc.d_2<? super mc.i_2> continuation) {
		Callable anonymous = new Callable() {
			@Override
			public Object call() {
				// p() is reached only if g() returns normally; k() runs on every exit.
				WeatherDao.this.database.c();
				try {
					// hourInsertAdapter's SQL is INSERT OR IGNORE, so hours whose key already
					// exists keep their stored values and are not overwritten.
					WeatherDao.this.hourInsertAdapter.g((List) hours);
					WeatherDao.this.database.p();
					return mc.i_2.a;
				} finally {
					WeatherDao.this.database.k();
				}
			}
		};
		return b7.t0_2.f(this.database, anonymous, continuation);
	}

	public Object deleteCity(String cityKey, SaveHourListDataContinuation continuation) {
		// The key, including null, is bound into the statement held in cityDateUpdater.
		CityDeleteCall callable = new CityDeleteCall(this, cityKey);
		return b7.t0_2.f(database, callable, continuation);
	}
}
