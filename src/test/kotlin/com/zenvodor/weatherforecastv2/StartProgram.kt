/*
 * Starts the weather server on a free port and points the app's API URL at it through a system
 * property before the activity is created. It then creates the androidx.startup provider and
 * MainActivity under Robolectric and lets queued work run. Last, it prints the navigation
 * destination and every visible text of the first screen. The server is stopped in finally, even
 * when start-up throws.
 */
package com.zenvodor.weatherforecastv2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import app.config.AppProviders
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weatherstub.WeatherServer
import java.nio.file.Paths
import java.time.Duration

/**
 * Starts the program (README, "Start the program"; not one of the tests): the stub weather server
 * with its sample data, then App and MainActivity under Robolectric as Android starts them, and
 * prints what the first screen shows. Run with `mvn -B -q test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        // Port 0 lets the server pick a free port, which is read back through port().
        val server = WeatherServer(Paths.get("stubs/weather-server/sample-cities.json"), 0).also { it.start() }
        System.setProperty(AppProviders.API_URL_PROPERTY, "http://localhost:${server.port()}/")
        try {
            // Android creates the manifest's providers as the process starts: androidx.startup's runs the
            // initializers the manifest lists (ProcessLifecycleOwner, WorkManager). Robolectric creates none.
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Forty rounds move the main looper's clock forward 100 ms each, 4 s in all, and the
            // 25 ms sleeps give background threads real time to post their results.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(25)
            }
            // The first screen is the destination that the NavHostFragment's controller holds once
            // start-up work has run.
            val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).navController
            val destination = navController.currentDestination!!
            println("Weather server: http://localhost:${server.port()}/ (stubs/weather-server/sample-cities.json)")
            // Prints the destination's resource entry name and, for a fragment destination, its
            // class; other kinds of destination print null.
            println("First screen: ${activity.resources.getResourceEntryName(destination.id)} (${(destination as? androidx.navigation.fragment.FragmentNavigator.Destination)?.className})")
            texts(activity.window.decorView).forEach { println("  $it") }
        } finally {
            server.stop()
        }
    }

    /**
     * Walks the view tree depth first and skips hidden views with all their children, as well as
     * blank texts; buttons are TextViews too, so their labels are printed.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
