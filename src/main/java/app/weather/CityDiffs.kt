/*
 * Tells a RecyclerView's DiffUtil whether a city row is the same entry and whether it must be
 * rebound.
 */
package app.weather

import androidx.recyclerview.widget.DiffUtil

internal object CityDiffs {

    class CityDiffCallback : DiffUtil.ItemCallback<City>() {
        /**
         * Identity rests on the key alone, so a city whose forecast changed is still matched to
         * its old row.
         */
        override fun areItemsTheSame(
            oldItem: City,
            newItem: City,
        ): Boolean = oldItem.key == newItem.key

        /**
         * Only the names and the current temperature, icon and text are compared, so a change in
         * the hour or day lists alone does not rebind the row.
         */
        override fun areContentsTheSame(
            oldItem: City,
            newItem: City,
        ): Boolean = oldItem.localizedName == newItem.localizedName &&
                oldItem.englishName == newItem.englishName &&
                oldItem.weather.temperature == newItem.weather.temperature &&
                oldItem.weather.weatherIcon == newItem.weather.weatherIcon &&
                oldItem.weather.weatherText == newItem.weather.weatherText
    }

    val CITY_DIFF = CityDiffCallback()
}
