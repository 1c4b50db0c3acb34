// Stand-in for the LocationFetcher library (com.beldanex.libs.locationfetcher), which no registry
// serves: only the members the program calls, working on Android's own LocationManager. It asks for
// the location permission once (with the rationale when Android wants one), then streams fixes
// while the fragment is started.
package com.beldanex.libs.locationfetcher

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import arrow.core.Either
import arrow.core.Nel
import arrow.core.left
import arrow.core.nonEmptyListOf
import arrow.core.right
import com.beldanex.libs.locationfetcher.impl.LocationFetcherImplLifecycleObserver1
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A fetcher bound to this fragment's lifecycle; create it while the fragment is being created. */
fun Fragment.locationFetcher(rationale: () -> String, config: LocationFetcher.Config.() -> Unit = {}) =
    LocationFetcher(this, rationale, LocationFetcher.Config().apply(config))

class LocationFetcher internal constructor(
    private val fragment: Fragment,
    private val rationale: () -> String,
    private val config: Config
) {
    class Config {
        var interval: Duration = 10.seconds
        var priority: Int = Priority.PRIORITY_BALANCED_POWER_ACCURACY
    }

    sealed class Error {
        object PermissionDenied : Error()
        object SettingDisabled : Error()
    }

    private val updates = MutableSharedFlow<Either<Nel<Error>, Location>>(replay = 1, extraBufferCapacity = 4)

    /** Each fix, or the reason there is none. */
    val location: SharedFlow<Either<Nel<Error>, Location>> = updates.asSharedFlow()

    private val listener = LocationListener { updates.tryEmit(it.right()) }
    private var asked = false
    private val permissionRequest = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants -> if (grants.values.any { it }) start() else fail(Error.PermissionDenied) }

    init {
        fragment.lifecycle.addObserver(
            LocationFetcherImplLifecycleObserver1(Lifecycle.Event.ON_START, { start() }, Lifecycle.Event.ON_STOP, { stop() })
        )
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        val context = fragment.context ?: return
        if (PERMISSIONS.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            if (asked) fail(Error.PermissionDenied) else ask()
            return
        }
        val manager = context.getSystemService(LocationManager::class.java) ?: return fail(Error.SettingDisabled)
        val order = if (config.priority == Priority.PRIORITY_HIGH_ACCURACY) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        } else {
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        }
        val provider = order.firstOrNull { LocationManagerCompat.isLocationEnabled(manager) && manager.isProviderEnabled(it) }
            ?: return fail(Error.SettingDisabled)
        manager.getLastKnownLocation(provider)?.let { updates.tryEmit(it.right()) }
        manager.requestLocationUpdates(provider, config.interval.inWholeMilliseconds, 0f, listener, Looper.getMainLooper())
    }

    private fun stop() {
        fragment.context?.getSystemService(LocationManager::class.java)?.removeUpdates(listener)
    }

    private fun ask() {
        asked = true
        if (PERMISSIONS.any { fragment.shouldShowRequestPermissionRationale(it) }) {
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(rationale())
                .setPositiveButton(android.R.string.ok) { _, _ -> permissionRequest.launch(PERMISSIONS) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> fail(Error.PermissionDenied) }
                .show()
        } else {
            permissionRequest.launch(PERMISSIONS)
        }
    }

    private fun fail(error: Error) {
        updates.tryEmit(nonEmptyListOf(error).left())
    }

    private companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
