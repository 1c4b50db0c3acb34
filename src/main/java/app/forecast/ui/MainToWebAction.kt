/*
 * Navigation directions from the main screen to the web screen. Each read of arguments builds a
 * new Bundle holding the url property plus title, latitude and longitude, all as strings.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class MainToWebAction(
    val title: String,
    val lat: String,
    val lon: String
) : NavDirections {
    override val actionId = R.id.action_mainFragment_to_webFragment
    val url = ""

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", url)
            putString("title", title)
            putString("lat", lat)
            putString("lon", lon)
        }

    override fun toString() = "ActionMainFragmentToWebFragment(url=$url, title=$title, lat=$lat, lon=$lon)"
}
