/*
 * Passes the lastLocation of each LocationResult it receives to the given lambda. The
 * LocationAvailability override does nothing.
 */
package location

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationResult
import y6.b_2

class LocationResultCallback(private val callback: (Location) -> Unit) : b_2() {
    override fun b(locationResult: LocationResult) {
        callback(locationResult.lastLocation)
    }

    override fun a(locationAvailability: LocationAvailability) {

    }
}
