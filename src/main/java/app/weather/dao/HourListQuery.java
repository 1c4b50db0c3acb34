package app.weather.dao;

import android.database.Cursor;

import app.weather.HourItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Builds HourItem rows from the given query. Unlike CityListQuery, each position comes from a
 * column name, so renaming a column means updating its string here.
 */
public final class HourListQuery implements Callable {

	public final s1.a0_2 query;

	public final WeatherDao weatherDao;

	public HourListQuery(WeatherDao weatherdao, s1.a0_2 query) {
		weatherDao = weatherdao;
		this.query = query;
	}

	@Override
	public final Object call() {
		Cursor cursor = b7.c0_2.m(weatherDao.database, query);
		ArrayList<HourItem> list;
		try {
			// These lookups run once per call, not once per row.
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
			// Presized to the row count; no rows gives an empty list.
			list = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				String cityKey = cursor.isNull(cityKeyIndex) ? null : cursor.getString(cityKeyIndex);
				long epochDateTime = cursor.getLong(epochDateTimeIndex);
				int weatherIcon = cursor.getInt(weatherIconIndex);
				String iconPhrase = cursor.isNull(iconPhraseIndex) ? null : cursor.getString(iconPhraseIndex);
				// temperature and realFeelTemperature are boxed so a NULL column stays null. The
				// other numeric columns are read directly, with no null check.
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
				// Any nonzero value reads as true; HourInsertAdapter writes only 1 or 0.
				boolean hasPrecipitation = cursor.getInt(hasPrecipitationIndex) != 0;
				String precipitationType = cursor.isNull(precipitationTypeIndex) ? null : cursor.getString(precipitationTypeIndex);
				int rainProbability = cursor.getInt(rainProbabilityIndex);
				int snowProbability = cursor.getInt(snowProbabilityIndex);
				int iceProbability = cursor.getInt(iceProbabilityIndex);
				// isRise has three states: NULL stays null, 0 is false, and any other integer is
				// true. A stored 1 gives Boolean.TRUE.
				Integer riseValue = cursor.isNull(isRiseIndex) ? null : Integer.valueOf(cursor.getInt(isRiseIndex));
				Boolean isRise = null;
				if (riseValue != null) {
					isRise = riseValue.intValue() != 0;
				}
				// Argument order must match the HourItem constructor exactly. Several neighbouring
				// arguments share a type, so a swap would still compile.
				list.add(new HourItem(cityKey, epochDateTime, weatherIcon, iconPhrase, temperature, realFeelTemperature,
						windSpeed, windDirection, windDegrees, relativeHumidity, dewPointValue, precipitationProbability,
						uvIndex, uvIndexText, visibilityValue, cloudCover, hasPrecipitation, precipitationType,
						rainProbability, snowProbability, iceProbability, isRise));
			}
		} finally {
			// Closed even when reading a row throws.
			cursor.close();
		}
		return list;
	}

	@Override
	public final void finalize() {
		query.i();
	}
}
