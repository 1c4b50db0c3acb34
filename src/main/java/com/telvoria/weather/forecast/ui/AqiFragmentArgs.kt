/*
 * Holds the Air summary and location key for the air-quality screen and rebuilds them from a
 * Bundle. It throws when either key is missing or holds null.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvoria.weather.forecast.bean.api.Air
import java.io.Serializable

data class AqiFragmentArgs(
  val air: Air,
  val locationKey: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AqiFragmentArgs {
      // The app's class loader lets the Bundle unmarshal the Air class.
      bundle.classLoader = AqiFragmentArgs::class.java.classLoader
      val __air : Air?
      if (bundle.containsKey("air")) {
        // A stored value that is not an Air fails the cast with ClassCastException, even when the
        // type check passes.
        if (Parcelable::class.java.isAssignableFrom(Air::class.java) ||
            Serializable::class.java.isAssignableFrom(Air::class.java)) {
          __air = bundle.get("air") as Air?
        } else {
          throw UnsupportedOperationException(Air::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__air == null) {
          throw IllegalArgumentException("Argument \"air\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"air\" is missing and does not have an android:defaultValue")
      }
      val __locationKey : String?
      if (bundle.containsKey("locationKey")) {
        // getString returns null both for a stored null and for a non-String value, and either
        // case reaches the exception below.
        __locationKey = bundle.getString("locationKey")
        if (__locationKey == null) {
          throw IllegalArgumentException("Argument \"locationKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationKey\" is missing and does not have an android:defaultValue")
      }
      return AqiFragmentArgs(__air, __locationKey)
    }
  }
}
