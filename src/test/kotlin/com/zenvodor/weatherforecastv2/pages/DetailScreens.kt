/*
 * Sets up and drives a running MainActivity under Robolectric for the page tests. start() stores
 * Porto as the home city with the given prefs and waits for the counted opening, launch() starts
 * WorkManager and then the activity, and waitFor() and idle() advance the main looper until a
 * condition holds. serve() writes a city data file, starts WeatherServer on a free port and points
 * the app's API URL property at it, while storeDays() fills Porto's day tables. The object keeps
 * the running activity controller and the server between calls, so close() has to run after every
 * test to destroy the activity, stop the server, clear the property and the store, and reset both
 * database singletons.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.config.AppProviders
import app.config.Preferences
import app.weather.City
import app.weather.DayItem
import app.weather.DayWeather
import app.weather.viewmodel.MainViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.storage.AppDatabase
import com.zenvodor.weatherforecastv2.storage.old.OldAppDatabase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherstub.WeatherServer
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** The running app for the detail-screen tests: stored city and days, MainActivity, its NavController. */
object DetailScreens {
    /**
     * Used both as Porto's time zone and by noon(), so stored days fall on the city's own local
     * dates.
     */
    const val ZONE = "Europe/Lisbon"
    /**
     * This is a getter, so the application is read on each use; the object outlives a single test,
     * and Robolectric gives each test its own application.
     */
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Key "11" is the key the tests' server data gives Porto, so weather fetched from the server
     * lands on this stored city.
     */
    val porto = City(key = "11", localizedName = "Porto", lat = 41.15, lon = -8.61, timeZone = ZONE)

    /** Stores the home city (and any extra prefs) as a returning user has them, then starts MainActivity. */
    fun start(prefs: (androidx.datastore.preferences.core.MutablePreferences) -> Unit = {}): MainActivity {
        // The block returns the opening count as it is stored after the edit. A caller that sets
        // scoreCount to 4 gets openings = 4; with no count stored it is 0.
        val openings = runBlocking {
            AppProviders.getDatabase().getCityDao().insertCity(porto)
            // The store is cleared first, so nothing from an earlier test survives. firstOpenApp
            // is then set to false so the app skips onboarding, and prefs runs last, so a caller
            // can override either.
            Preferences.getDataStore(app).edit { it.clear(); it[Preferences.firstOpenApp] = false; prefs(it) }[Preferences.scoreCount] ?: 0
        }
        // The city and the prefs have to be stored before launch, because MainActivity reads them
        // as it starts.
        val activity = launch()
        // MainActivity counts the opening in the store: a page that reads the store sees that write
        // late on a slow machine, as a change after a tap, so tests begin once it is stored.
        waitFor { activity.mainViewModel().selectedCity != null && (prefs()[Preferences.scoreCount] ?: 0) > openings }
        // The main screen opens the units dialog once its city list has loaded; it is left alone here.
        repeat(5) { idle() }
        // After five 50 ms idles, a units dialog already on top is popped. The check is made only
        // once, so a dialog that opens later stays where it is.
        if (activity.nav().currentDestination?.id == R.id.settingsDialog) activity.nav().popBackStack()
        // Lets the pop settle before the caller reads the navigation state.
        idle()
        return activity
    }

    /** Starts WorkManager as androidx.startup would (Robolectric runs no startup provider), then MainActivity. */
    fun launch(): MainActivity {
        // WorkManager is in place before the activity is built, because MainActivity enqueues its
        // periodic work as it starts.
        startWorkManager()
        // setup() takes the activity through create, start and resume. The controller is kept in
        // running, so close() can destroy it.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { running = it }.get()
    }

    /** The activity launch() started; close() destroys it, so its pages stop reading the one settings store. */
    private var running: ActivityController<MainActivity>? = null

    /**
     * setDelegate replaces the instance that WorkManager.getInstance returns, so each call gives a
     * fresh WorkManager with the default configuration.
     */
    fun startWorkManager() {
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
    }

    /**
     * Set by serve() and stopped and cleared by close().
     */
    private var server: WeatherServer? = null

    /** Starts the stub weather server on a free port with these cities as its data file and points the app at it; close() stops it. */
    fun serve(cities: String): WeatherServer {
        // Overwritten on every call, so the file holds only the cities that the current test
        // passed in.
        val data = java.io.File(app.filesDir, "cities.json").apply { writeText(cities) }
        // Port 0 lets the server take a free port; port() is read only after start(), once the
        // real port is known.
        return WeatherServer(data.toPath(), 0).also {
            it.start()
            server = it
            // The URL is built from the bound port. close() clears the property again, so a later
            // test without a server does not reach this one.
            System.setProperty(AppProviders.API_URL_PROPERTY, "http://localhost:${it.port()}/")
        }
    }

    /**
     * The first emission of the store's data flow is its current snapshot, read on the calling
     * thread.
     */
    fun prefs() = runBlocking { Preferences.getDataStore(app).data.first() }

    /** One-time runs of the weather worker that WorkManager holds (MainActivity's periodic work aside). */
    fun weatherWork() = WorkManager.getInstance(app).getWorkInfosByTag(WeatherWorker::class.java.name).get()
        .filter { "com.jw.weather" !in it.tags }

    /**
     * ViewModelProvider(this) hands back the activity-scoped instance that the activity itself
     * uses, so tests see its live city list.
     */
    fun MainActivity.mainViewModel(): MainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

    /**
     * The cast throws if a dialog or another page is on top of the nav host.
     */
    fun MainActivity.main() = shown() as MainFragment

    /** The weather page in front once the pager has laid it out (pages of an earlier pager keep unshown views). */
    fun MainActivity.page(): WeatherFragment {
        // Pages made by an earlier pager can still be in the fragment manager, so only the resumed
        // page is taken, with its view attached to the window and its position equal to the
        // pager's current item.
        fun shownPage() = (shown() as? MainFragment)?.childFragmentManager?.fragments?.firstOrNull {
            it is WeatherFragment && it.isResumed && it.view?.isAttachedToWindow == true && it.position == main().binding.pager.currentItem
        } as WeatherFragment?
        waitFor { shownPage() != null }
        // waitFor returns only once shownPage() was non-null, and the page is then looked up once
        // more for the result.
        return shownPage()!!
    }

    /**
     * Throws if the nav host fragment is missing or has another type.
     */
    fun MainActivity.nav(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).navController

    /** The fragment or dialog shown at the nav host. */
    fun MainActivity.shown(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /**
     * One idle after navigating lets the transaction commit before the caller reads the shown
     * fragment.
     */
    fun MainActivity.go(destination: Int, args: Bundle? = null) {
        nav().navigate(destination, args)
        idle()
    }

    /**
     * Same as the overload above, for generated directions whose arguments come with them.
     */
    fun MainActivity.go(directions: androidx.navigation.NavDirections) {
        nav().navigate(directions)
        idle()
    }

    /**
     * Moves the paused main looper's clock ahead by 50 ms and runs every task that falls due
     * within that time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper while IO work goes on, until done() holds (up to 40 s of real time, for loaded machines). */
    fun waitFor(done: () -> Boolean) {
        // 40 s in nanoseconds; System.nanoTime is used because it measures elapsed real time.
        val end = System.nanoTime() + 40_000_000_000
        // Each round gives the looper 50 ms of its own time and then checks done(). A condition
        // that is already true still costs one idle.
        while (System.nanoTime() < end) {
            idle()
            if (done()) return
            // A real-time sleep, so work on IO and background threads can move on between looper
            // rounds.
            Thread.sleep(20)
        }
        // An AssertionError fails the calling test, with the message "timed out".
        throw AssertionError("timed out")
    }

    /** Ends a test: the activity destroyed, the stub server stopped, the databases closed and the settings store emptied, as a fresh install has it. */
    fun close() {
        // The activity is destroyed first, so its pages stop reading the settings store before the
        // store is cleared below.
        running?.close()
        running = null
        server?.stop()
        server = null
        // Clearing the URL property means the next test starts with the app's own API address
        // unless it calls serve() again.
        System.clearProperty(AppProviders.API_URL_PROPERTY)
        // Leaves the store empty, so a test that starts without start() gets the first-run state.
        runBlocking { Preferences.getDataStore(app).edit { it.clear() } }
        // Closing each database and nulling its instance makes the next test open fresh files.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        OldAppDatabase.instance?.close()
        OldAppDatabase.instance = null
    }

    /** Epoch seconds of local noon, days after today in the city's zone. */
    fun noon(days: Long): Long = LocalDate.now(ZoneId.of(ZONE)).plusDays(days).atTime(12, 0).atZone(ZoneId.of(ZONE)).toEpochSecond()

    /** Stores days from `first` (days after today) with day and night parts, in °F: day i 68+9i, night 50+9i; rain chance, its type and wind speed as given. */
    fun storeDays(first: Long, count: Int, rain: Int = 10, type: String = "", wind: Double = 12.0) = runBlocking {
        // Day rows and their day and night parts are collected first and then saved together in
        // one DAO call.
        val items = ArrayList<DayItem>()
        val parts = ArrayList<DayWeather>()
        // Worked example: first = 1 and count = 2 store tomorrow with a day part of 68 °F and a
        // night part of 50 °F, then the day after with 77 °F and 59 °F.
        for (i in 0 until count) {
            val date = noon(first + i)
            // Every day item is keyed to Porto and to local noon of its date.
            items += DayItem(cityKey = porto.key, epochDate = date, uvIndex = 3, uvIndexText = "Moderate")
            parts += part(date, true, 68.0 + 9 * i, "Sunny day $i", rain, type, wind)
            parts += part(date, false, 50.0 + 9 * i, "Clear night $i", rain, type, wind)
        }
        // Saves the whole list through the day DAO inside runBlocking, so the rows are stored when
        // storeDays returns.
        AppProviders.getDatabase().dayDao().saveDayListData(items, parts)
    }

    /**
     * Builds one part for Porto. The day part gets icon 1 and the night part 33, and the second
     * temperature is one degree below the first. Since date is local noon, date - 5 h is 07:00 and
     * date + 7 h is 19:00 local time.
     */
    private fun part(date: Long, isDay: Boolean, temperature: Double, phrase: String, rain: Int, type: String, wind: Double) = DayWeather(
        porto.key, date, isDay, if (isDay) 1 else 33, phrase, temperature, temperature - 1, false, rain, type, 0.0,
        0, 0, 5, wind, "NW", 315, date - 5 * 3600, date + 7 * 3600, 12, "WaxingGibbous"
    )

    /**
     * Throws a NullPointerException if the view has no TextView with that id.
     */
    fun View.text(id: Int): String = findViewById<android.widget.TextView>(id)!!.text.toString()
}
