/*
 * Builds the navigation arguments from a Bundle; locationKey must be present and non-null,
 * otherwise an IllegalArgumentException is thrown.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class IndicesFragmentArgs(
  val locationKey: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IndicesFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = IndicesFragmentArgs::class.java.classLoader
      val __locationKey : String?
      if (bundle.containsKey("locationKey")) {
        __locationKey = bundle.getString("locationKey")
        // A key that is present but holds null is rejected separately from a missing key.
        if (__locationKey == null) {
          throw IllegalArgumentException("Argument \"locationKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationKey\" is missing and does not have an android:defaultValue")
      }
      return IndicesFragmentArgs(__locationKey)
    }
  }
}
