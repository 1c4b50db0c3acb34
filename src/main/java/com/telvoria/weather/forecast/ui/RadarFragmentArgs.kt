/*
 * Carries the required lat and lon floats for a navigation destination; fromBundle throws
 * IllegalArgumentException for whichever key is missing first, and equality and hash use both
 * values.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle

import androidx.navigation.NavArgs

class RadarFragmentArgs(
  val lat: Float,
  val lon: Float
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RadarFragmentArgs {
      bundle.classLoader = RadarFragmentArgs::class.java.classLoader
      // lat is checked before lon, so a bundle missing both reports lat.
      val __lat : Float
      if (bundle.containsKey("lat")) {
        __lat = bundle.getFloat("lat")
      } else {
        throw IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue")
      }
      val __lon : Float
      if (bundle.containsKey("lon")) {
        __lon = bundle.getFloat("lon")
      } else {
        throw IllegalArgumentException("Required argument \"lon\" is missing and does not have an android:defaultValue")
      }
      return RadarFragmentArgs(__lat, __lon)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false
    other as RadarFragmentArgs

    if (lat != other.lat) return false
    if (lon != other.lon) return false
    return true
  }

  override fun hashCode(): Int {
    var result = lat.hashCode()
    // Combines the two hashes as 31 * lat.hashCode() + lon.hashCode(), so swapping lat and lon
    // usually changes the hash.
    result = 31 * result + lon.hashCode()
    return result
  }

  override fun toString(): String {
    return "RadarFragmentArgs(lat=$lat, lon=$lon)"
  }
}
