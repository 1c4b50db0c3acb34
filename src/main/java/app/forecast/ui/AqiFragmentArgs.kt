/*
 * Rebuilds the air-quality screen's navigation arguments from a Bundle. fromBundle requires a
 * non-null "pollutants" parcelable array and copies it into a typed Pollutant array. It throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zenvodor.weatherforecastv2.data.air.Pollutant

data class AqiFragmentArgs(
  val pollutants: Array<Pollutant>,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AqiFragmentArgs {
      // The class loader is set before reading so that this app's parcelable classes can be
      // unmarshalled.
      bundle.setClassLoader(AqiFragmentArgs::class.java.classLoader)
      val __pollutants : Array<Pollutant>?
      if (bundle.containsKey("pollutants")) {
        val pollutantsArray = bundle.getParcelableArray("pollutants")
        if (pollutantsArray != null) {
          // Each element is cast on its own, so an entry that is not a Pollutant fails with
          // ClassCastException.
          __pollutants = Array(pollutantsArray.size) { pollutantsArray[it] as Pollutant }
        } else throw IllegalArgumentException("Argument \"pollutants\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"pollutants\" is missing and does not have an android:defaultValue")
      }
      return AqiFragmentArgs(__pollutants)
    }
  }
}
