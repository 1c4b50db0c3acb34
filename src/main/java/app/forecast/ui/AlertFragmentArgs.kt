/*
 * Carries the alert array for the alert screen through a navigation Bundle under the key "list",
 * and fromBundle rebuilds it from that Bundle.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlertFragmentArgs(
	val alerts: Array<com.zenvodor.weatherforecastv2.data.alert.AlertItem>,
) : NavArgs {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as AlertFragmentArgs

		// The array is compared by reference
		if (alerts != other.alerts) return false

		return true
	}

	override fun hashCode(): Int {
		// The hash is built from the elements' own hash codes, in order.
		return alerts.contentHashCode()
	}

	override fun toString(): String {
		return "AlertFragmentArgs(list=${alerts.contentToString()})"
	}

	@Suppress("UNCHECKED_CAST", "DEPRECATION")
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): AlertFragmentArgs {
			// Setting the class loader lets the Bundle unparcel AlertItem elements from this app's
			// classes.
			bundle.classLoader = AlertFragmentArgs::class.java.classLoader

			val __alerts: Array<com.zenvodor.weatherforecastv2.data.alert.AlertItem>?
			if (bundle.containsKey("list")) {
				val __alertInArray = bundle.getParcelableArray("list")
				if (__alertInArray != null) {
					// Each Parcelable is cast to AlertItem, so an element of any other type throws
					// ClassCastException.
					__alerts = __alertInArray.map { it as com.zenvodor.weatherforecastv2.data.alert.AlertItem }.toTypedArray()
				} else
					__alerts = null
			} else
				throw IllegalArgumentException("Required argument \"list\" is missing and does not have an android:defaultValue")

			// A missing key and a stored null both end in IllegalArgumentException, so a returned
			// instance always holds a non-null array.
			if (__alerts == null)
				throw IllegalArgumentException("Argument \"list\" is marked as non-null but was passed a null value.")

			return AlertFragmentArgs(__alerts)
		}
	}
}
