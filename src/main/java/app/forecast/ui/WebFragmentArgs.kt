/*
 * Rebuilds the web screen's arguments from a navigation bundle, checking each key as it goes.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebFragmentArgs(
    val url: String,
    val title: String,
    val lat: String,
    val lon: String,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            // url and title are required. A missing key or a stored null throws
            // IllegalArgumentException, so fromBundle fails at once instead of building partial
            // arguments.
            val __url: String = if (bundle.containsKey("url")) {
                bundle.getString("url")
                    ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __title: String = if (bundle.containsKey("title")) {
                bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // lat and lon are optional and fall back to empty strings when absent, but a key that
            // is present with a null value still throws.
            val __lat: String= if (bundle.containsKey("lat")) {
                bundle.getString("lat") ?: throw IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val __lon: String = if (bundle.containsKey("lon")) {
                bundle.getString("lon") ?: throw IllegalArgumentException("Argument \"lon\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // The argument order matches the constructor: url, title, lat, lon.
            return WebFragmentArgs(__url, __title, __lat,__lon)
        }
    }
}
