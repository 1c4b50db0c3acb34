/*
 * Supplies RecyclerView DiffUtil callbacks that decide which rows stand for the same entry and
 * whether a row must be rebound. Each callback is typed on Any and casts both items, so a list
 * given to one must hold only the type it casts to, or a ClassCastException follows. Single shared
 * instances are exposed as properties.
 */
package app.weather

import androidx.recyclerview.widget.DiffUtil

object DiffCallbacks {

	val moonDiff = MoonDiff()

	val dayItemDiff = DayItemDiff()

	val precipitationDiff = PrecipitationDiff()

	val dayWeatherDiff = DayWeatherDiff()


	/**
	 * Two rows are the same entry when they have the same epochDate; fields not compared below,
	 * such as night.icon or uvIndex, do not trigger a rebind on their own.
	 */
	class DayItemDiff : DiffUtil.ItemCallback<Any>() {

		override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {

			val old = oldItem as DayItem
			val new = newItem as DayItem

			val oDay = old.day
			val nDay = new.day

			val oNight = old.night
			val nNight = new.night

			// These Double comparisons use IEEE ==, so a NaN value on both sides counts as a
			// change.
			return oDay.icon == nDay.icon
					&& old.uvIndexText == new.uvIndexText
					&& oNight.temperature == nNight.temperature
					&& oDay.temperature == nDay.temperature
					&& oDay.longPhrase == nDay.longPhrase
					&& oDay.windDirection == nDay.windDirection
					&& oDay.windSpeed == nDay.windSpeed
					&& oDay.precipitationProbability == nDay.precipitationProbability
					&& oDay.realFeelTemperature == nDay.realFeelTemperature
					&& oNight.longPhrase == nNight.longPhrase
					&& oNight.windDirection == nNight.windDirection
					&& oNight.windSpeed == nNight.windSpeed
					&& oNight.precipitationProbability == nNight.precipitationProbability
					&& oNight.realFeelTemperature == nNight.realFeelTemperature
					&& oDay.epochRise == nDay.epochRise
					&& oDay.epochSet == nDay.epochSet
		}

		override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
				(oldItem as DayItem).epochDate == (newItem as DayItem).epochDate

	}

	/**
	 * Looks only at the day part's icon and precipitation fields and ignores the night part.
	 */
	class PrecipitationDiff : DiffUtil.ItemCallback<Any>() {

		override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
			val old = oldItem as DayItem
			val new = newItem as DayItem

			return old.day.icon == new.day.icon
					&& old.day.hasPrecipitation == new.day.hasPrecipitation
					&& old.day.precipitationProbability == new.day.precipitationProbability
					&& old.day.precipitationType == new.day.precipitationType
		}

		override fun areItemsTheSame(oldItem: Any, newItem: Any) =
				(oldItem as DayItem).epochDate == (newItem as DayItem).epochDate
	}

	/**
	 * Operates on DayWeather rather than DayItem and treats entries with the same epochRise as the
	 * same row; the second comparison relies on the smart casts made by the first.
	 */
	class MoonDiff : DiffUtil.ItemCallback<Any>() {

		override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
				(oldItem as DayWeather).moonPhase == (newItem as DayWeather).moonPhase
						&& (oldItem).moonAge == (newItem).moonAge

		override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
				(oldItem as DayWeather).epochRise == (newItem as DayWeather).epochRise
	}

	/**
	 * Compares the icons and rise/set times of both halves, plus the night part's moon age and
	 * phase.
	 */
	class DayWeatherDiff : DiffUtil.ItemCallback<Any>() {

		override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
			val old = oldItem as DayItem
			val new = newItem as DayItem

			val oDay = old.day
			val nDay = new.day

			val oNight = old.night
			val nNight = new.night

			return oDay.icon == nDay.icon
					&& oNight.icon == nNight.icon
					&& oDay.epochRise == nDay.epochRise
					&& oDay.epochSet == nDay.epochSet
					&& oNight.epochRise == nNight.epochRise
					&& oNight.epochSet == nNight.epochSet
					&& oNight.moonAge == nNight.moonAge
					&& oNight.moonPhase == nNight.moonPhase
		}

		override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
				(oldItem as DayItem).epochDate == (newItem as DayItem).epochDate
	}
}
