/*
 * Holds the two navigation arguments of the alert screen and rebuilds them from a Bundle. It
 * throws as soon as a required key is absent or holds null, or when the alert type cannot be
 * stored in a Bundle.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvoria.weather.forecast.bean.Alert
import java.io.Serializable

data class AlertFragmentArgs(
  val alert: Alert,
  val timeZone: String
) : NavArgs {
  override fun toString(): String = "AlertFragmentArgs(Alert=$alert, timeZone=$timeZone)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AlertFragmentArgs {
      // Setting the Bundle's class loader to the app's own lets it unmarshal the Alert class when
      // the value is read back.
      bundle.classLoader = AlertFragmentArgs::class.java.classLoader
      val __alert : Alert?
      if (bundle.containsKey("Alert")) {
        // The type check runs before anything is read. A stored value that is not an Alert fails
        // the cast with ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(Alert::class.java) ||
            Serializable::class.java.isAssignableFrom(Alert::class.java)) {
          __alert = bundle.get("Alert") as Alert?
        } else {
          throw UnsupportedOperationException(Alert::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__alert == null) {
          throw IllegalArgumentException("Argument \"Alert\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"Alert\" is missing and does not have an android:defaultValue")
      }
      val __timeZone : String?
      if (bundle.containsKey("timeZone")) {
        // A key that is present but holds null is rejected just like a missing key, so both
        // constructor parameters are non-null.
        __timeZone = bundle.getString("timeZone")
        if (__timeZone == null) {
          throw IllegalArgumentException("Argument \"timeZone\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"timeZone\" is missing and does not have an android:defaultValue")
      }
      return AlertFragmentArgs(__alert, __timeZone)
    }
  }
}
