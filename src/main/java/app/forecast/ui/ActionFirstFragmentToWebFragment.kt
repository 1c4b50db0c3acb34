/*
 * Describes the navigation action from the first screen to the web screen. It puts url, title, lat
 * and lon into the bundle as strings under their property names, and only url has a default: a
 * fixed policy text address.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class ActionFirstFragmentToWebFragment(
  val url: String = "https://policy.example/privacypolicy.txt",
  val title: String,
  val lat : String,
  val lon : String
) : NavDirections {
  override val actionId: Int = R.id.action_firstFragment_to_webFragment

  override val arguments: Bundle
    get() {

    val bundle = Bundle()
    bundle.putString("url", this.url)
    bundle.putString("title", this.title)
    bundle.putString("lat", this.lat)
    bundle.putString("lon", this.lon)
    return bundle
  }
}
