/*
 * Gives RecyclerView's DiffUtil one shared, stateless callback each for hourly rows, wind rows and
 * hour-detail rows. Each callback first decides which items are the same item, then whether that
 * item needs rebinding.
 */
package app.weather

import androidx.recyclerview.widget.DiffUtil

object WeatherDiffCallbacks {
	@JvmField
	val hourItemCallback = HourItemCallback()

	class HourItemCallback : DiffUtil.ItemCallback<HourItem>() {
		override fun areContentsTheSame(oldItem: HourItem, newItem: HourItem): Boolean {
			val o = oldItem
			val n = newItem
			// Only the listed fields count. Example: if only windSpeed or iconPhrase changes for
			// the same hour, the row is not rebound. A temperature going from 20.0 to null returns
			// false.
			return o.isRise == n.isRise
					&& o.hasPrecipitation == n.hasPrecipitation
					&& o.rainProbability == n.rainProbability
					&& o.snowProbability == n.snowProbability
					&& o.iceProbability == n.iceProbability
					&& o.weatherIcon == n.weatherIcon
					&& (if (o.temperature == null) n.temperature == null else (n.temperature != null && o.temperature == n.temperature))
		}

		override fun areItemsTheSame(oldItem: HourItem, newItem: HourItem): Boolean {
			return oldItem.epochDateTime == newItem.epochDateTime
		}
	}

	@JvmField
	val windItemCallback = WindItemCallback()

	class WindItemCallback : DiffUtil.ItemCallback<WindItem>() {
		// Always false, so every wind row that matches by time is rebound on each list update.
		override fun areContentsTheSame(oldItem: WindItem, newItem: WindItem): Boolean = false

		override fun areItemsTheSame(oldItem: WindItem, newItem: WindItem): Boolean {
			return oldItem.epochDateTime == newItem.epochDateTime
		}
	}

	@JvmField
	val hourDetailsDiff = HourDetailsDiff()

	class HourDetailsDiff : DiffUtil.ItemCallback<HourDetails>() {
		override fun areContentsTheSame(oldItem: HourDetails, newItem: HourDetails): Boolean {
			return oldItem.title == newItem.title && oldItem.value == newItem.value
		}

		override fun areItemsTheSame(oldItem: HourDetails, newItem: HourDetails): Boolean {
			// Rows are matched by image, so two details sharing an image are taken as the same
			// item.
			return oldItem.image == newItem.image
		}
	}
}
