/*
 * Starts MainActivity the way Android does, with no city or prefs stored, and checks first-run
 * routing, the migration of the old App.db cities and how often the periodic worker is enqueued.
 * Before each test a WeatherServer with Porto and Oslo is started and WorkManager is put in place.
 * The AdViewModel's lifecycle callbacks are checked after destroy, and so is the rating prompt on
 * a counted start. Most tests build the activity directly, so DetailScreens.close() does not
 * destroy it; close() still stops the server and resets the store and both databases.
 */
package com.zenvodor.weatherforecastv2.pages

import ads.AdViewModel
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.datastore.preferences.core.edit
import app.config.AppProviders
import app.config.Preferences
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.DetailScreens.main
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** MainActivity started as Android starts it: first-run routing and the old database's cities. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    /**
     * A getter, so it reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The stand-in weather server, and WorkManager as the manifest's startup provider starts it on Android (Robolectric runs no provider). */
    @Before
    fun startServerAndWorkManager() {
        // Keys 11 and 13 match the rows that citiesOfTheOldDatabaseMoveIntoTheNewOne writes into
        // the old database.
        DetailScreens.serve("""{"cities": [{"key": "11", "name": "Porto", "lat": 41.15, "lon": -8.61, "timeZone": "Europe/Lisbon"},
            {"key": "13", "name": "Oslo", "lat": 59.91, "lon": 10.75, "timeZone": "Europe/Oslo"}]}""")
        DetailScreens.startWorkManager()
    }

    @After
    fun close() = DetailScreens.close()

    /**
     * The controller is not kept, so these activities are not destroyed by close().
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Null while the nav graph has no current destination.
     */
    private fun destination(activity: MainActivity) = activity.nav().currentDestination?.id

    @Test
    fun firstStartWithNothingStoredShowsOnboarding() {
        // Nothing is stored, so the app routes to onboarding.
        val activity = start()
        waitFor { destination(activity) == R.id.firstFragment }
        val tip = activity.findViewById<TextView>(R.id.tv_tip)
        assertEquals(app.getString(R.string.first_tip), tip!!.text.toString())
    }

    @Test
    fun aFinishedActivityLeavesItsAdViewModelToNoActivityCallbacks() {
        // The controller is kept here because the test drives the lifecycle down to destroy
        // itself.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val ads = ViewModelProvider(controller.get()).get(AdViewModel::class.java)
        controller.pause().stop().destroy()
        // Application's private mActivityLifecycleCallbacks list is read by reflection. After
        // destroy, the view model must no longer be in it.
        assertFalse(ads in ReflectionHelpers.getField<List<*>>(ads.getApplication(), "mActivityLifecycleCallbacks"))
    }

    @Test
    fun aCityPickedFromOnboardingIsTheHomeCityAndTheMainScreenFollows() {
        val activity = DetailScreens.launch() // destroyed by close(), so it leaves no pages running for the next test
        waitFor { destination(activity) == R.id.firstFragment }
        activity.findViewById<View>(R.id.bt_add_city)!!.performClick()
        waitFor { destination(activity) == R.id.cityAddFragment }
        val add = activity.shown() as CityAddFragment
        waitFor { add.binding.recyclerView.childCount > 1 } // the popular cities
        add.binding.recyclerView.getChildAt(0)!!.performClick() // London, the first of popular_en.json
        // stored as the home city, and the main screen shows it in place of onboarding
        waitFor { destination(activity) == R.id.mainFragment && activity.main().binding.tvCity.text.toString() == "London" }
        // 1001 is the key the test expects for the first popular city.
        assertEquals("1001", runBlocking { AppProviders.getDatabase().getCityDao().getCity() }?.key)
        // Picking a city ends first-run mode in the settings store.
        assertEquals(false, runBlocking { Preferences.getDataStore(app).data.first()[Preferences.firstOpenApp] })
    }

    @Test
    fun citiesOfTheOldDatabaseMoveIntoTheNewOne() {
        // The older version's App.db at schema 3, with the hash its own build stored.
        val file = app.getDatabasePath("App.db").also { it.parentFile!!.mkdirs() }
        // Writes App.db by hand at schema 3, so the app finds the older layout the way an
        // upgrading install would.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE City (key TEXT NOT NULL PRIMARY KEY, localizedName TEXT NOT NULL, englishName TEXT NOT NULL, createDate INTEGER NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL, area TEXT NOT NULL, parentCity TEXT NOT NULL, country TEXT NOT NULL, timeZone TEXT, EpochDateTime INTEGER NOT NULL DEFAULT 0, WeatherIcon INTEGER NOT NULL DEFAULT 0, IconPhrase TEXT NOT NULL DEFAULT '', IsDaylight INTEGER NOT NULL DEFAULT 0, Temperature REAL NOT NULL DEFAULT 0.0, RealFeelTemperature REAL NOT NULL DEFAULT 0.0, WindSpeed REAL NOT NULL DEFAULT 0.0, WindDirection TEXT NOT NULL DEFAULT '', RelativeHumidity INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // A single row with id 42 holds the schema hash that the older build stored.
            db.execSQL("INSERT INTO room_master_table VALUES(42, '0123456789abcdef0123456789abcdef')")
            val insert = "INSERT INTO City (key, localizedName, englishName, createDate, lat, lon, area, parentCity, country, timeZone) VALUES (?,?,?,?,?,?,?,?,?,?)"
            db.execSQL(insert, arrayOf("11", "Porto", "Porto", -1, 41.15, -8.61, "Porto", "", "Portugal", "Europe/Lisbon"))
            db.execSQL(insert, arrayOf("13", "Oslo", "Oslo", 1700000000000L, 59.91, 10.75, "Oslo", "", "Norway", null))
            // user_version 3 marks the file's schema.
            db.version = 3
        }
        // Starting the activity triggers the move from the old file into the new database.
        val activity = start()
        val cityDao = AppProviders.getDatabase().getCityDao()
        // Both rows have to arrive in the new city table.
        waitFor { runBlocking { cityDao.observeCities().first().size } == 2 }
        val home = runBlocking { cityDao.getCity() }!!
        // Porto is expected as the home city and the main screen as the destination, so onboarding
        // is skipped for a user who already had cities.
        assertEquals("11", home.key)
        assertEquals(R.id.mainFragment, destination(activity))
        // The old file is opened on its own connection; the test waits until its City table is
        // empty, which means the cities were moved rather than copied.
        waitFor { SQLiteDatabase.openDatabase(file.path, null, 0).use { DatabaseUtils.queryNumEntries(it, "City") } == 0L }
        // Oslo's null time zone arrives as an empty string.
        assertTrue(runBlocking { cityDao.observeCities().first() }.any { it.key == "13" && it.timeZone == "" })
    }

    @Test
    fun periodicWorkerIsEnqueuedOnceHoweverOftenTheAppStarts() {
        // Three separate starts, each finished at once, all run MainActivity's enqueue.
        repeat(3) { start().finish() }
        // The unique work is named after the package name, so repeated enqueues are matched
        // against that one entry.
        val works = WorkManager.getInstance(app).getWorkInfosForUniqueWork(app.packageName).get()
        assertEquals(1, works.size)
        // The periodic work carries this tag, and weatherWork() in DetailScreens leaves it out for
        // the same reason.
        assertTrue("com.jw.weather" in works[0].tags)
        assertEquals(WorkInfo.State.ENQUEUED, works[0].state)
    }

    @Test
    fun everyFourthCountedStartAsksForARating() {
        // Written before the start, with onboarding already done and the count at 4.
        runBlocking { Preferences.getDataStore(app).edit { it[Preferences.firstOpenApp] = false; it[Preferences.scoreCount] = 4 } }
        val activity = start()
        waitFor { destination(activity) == R.id.scoreDialog }
        // The start that shows the dialog also stores the count as 5.
        waitFor { runBlocking { Preferences.getDataStore(app).data.first()[Preferences.scoreCount] } == 5 }
    }
}
