/*
 * Runs an hour query on HourDaoImpl's database and builds an HourItem from each row. Column
 * positions are looked up by name once, before the loop, so the query may list the hour columns in
 * any order. All 22 names must be present, though, or getColumnIndexOrThrow throws before any row
 * is read. Nullable columns come back as null, and integer flags become boolean values again. The
 * cursor is closed whether reading succeeds or fails, while the query is released to Room only on
 * finalization.
 */
package app.weather.dao;

import android.database.Cursor;

import app.weather.HourItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class HourListQuery implements Callable {

	public final androidx.room.RoomSQLiteQuery query;

	public final HourDaoImpl hourDao;

	public HourListQuery(HourDaoImpl hourdao, androidx.room.RoomSQLiteQuery query) {
		hourDao = hourdao;
		this.query = query;
	}

	@Override
	public final Object call() {
		Cursor cursor = androidx.room.util.DBUtil.query(hourDao.database, query, false, null);
		ArrayList<HourItem> list;
		try {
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
			// The list is sized to the row count up front. A query with no matches yields an empty
			// list.
			list = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				String cityKey = cursor.isNull(cityKeyIndex) ? null : cursor.getString(cityKeyIndex);
				long epochDateTime = cursor.getLong(epochDateTimeIndex);
				int weatherIcon = cursor.getInt(weatherIconIndex);
				String iconPhrase = cursor.isNull(iconPhraseIndex) ? null : cursor.getString(iconPhraseIndex);
				// Temperatures stay boxed so a NULL column becomes null rather than 0.0. A stored
				// 21.5 becomes Double 21.5.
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
				// Any non-zero integer counts as true here: 1 gives true and 0 gives false.
				boolean hasPrecipitation = cursor.getInt(hasPrecipitationIndex) != 0;
				String precipitationType = cursor.isNull(precipitationTypeIndex) ? null : cursor.getString(precipitationTypeIndex);
				int rainProbability = cursor.getInt(rainProbabilityIndex);
				int snowProbability = cursor.getInt(snowProbabilityIndex);
				int iceProbability = cursor.getInt(iceProbabilityIndex);
				// isRise keeps three states: NULL gives a null Boolean, 0 gives false, and any
				// other integer, such as 1, gives true. This matches the 1 and 0 written by
				// HourInsertAdapter.
				Integer riseValue = cursor.isNull(isRiseIndex) ? null : Integer.valueOf(cursor.getInt(isRiseIndex));
				Boolean isRise = null;
				if (riseValue != null) {
					isRise = riseValue.intValue() != 0;
				}
				// Arguments are passed by position, so their order must match the HourItem
				// constructor's parameter order. Swapping two values of the same type, such as
				// rainProbability and snowProbability, would still compile but mix up the fields.
				list.add(new HourItem(cityKey, epochDateTime, weatherIcon, iconPhrase, temperature, realFeelTemperature,
						windSpeed, windDirection, windDegrees, relativeHumidity, dewPointValue, precipitationProbability,
						uvIndex, uvIndexText, visibilityValue, cloudCover, hasPrecipitation, precipitationType,
						rainProbability, snowProbability, iceProbability, isRise));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Releasing here rather than at the end of call() lets call() run more than once on the same
	 * query until this object is collected.
	 */
	@Override
	public final void finalize() {
		query.release();
	}
}
