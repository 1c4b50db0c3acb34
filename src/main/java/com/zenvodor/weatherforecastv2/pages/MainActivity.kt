/*
 * Hosts the main screen: setup starts billing, session flags and remote config, then reads stored
 * preferences on an IO coroutine to either show the rating dialog or migrate cities from the old
 * Room database, opening the first-run screen when there are none. The window is drawn edge to
 * edge, and a full-screen PAG animation sits beneath the navigation host, its file chosen by
 * loadPagAnimation from a weather icon code. A periodic background weather job is also scheduled
 * under a unique name.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.room.Room
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import ads.AdViewModel
import uibase.BaseActivity
import app.forecast.ui.MainNavigationListener
import app.forecast.ui.PagViewPlayRunnable
import app.forecast.ui.RemoteConfigFetchListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.zenvodor.weatherforecastv2.App
import com.zenvodor.weatherforecastv2.storage.old.OldAppDatabase
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ActivityMainBinding
import flags.AppFlags
import handlers.NavigationInsetsListener
import handlers.PermissionResultCallback
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView
import session.SessionManager
import app.config.Preferences
import app.config.dataStore
import settings.animationNames
import settings.toAnimationIndex
import tracking.UserProperties
import app.weather.viewmodel.MainViewModel
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker

class MainActivity : BaseActivity<ActivityMainBinding>(
    ActivityMainBinding::inflate
) {
    @JvmField var offset = 0f

    /**
     * Registered in initView; registerForActivityResult must run before the activity reaches
     * STARTED, so registration has to stay in that setup path.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    // Use viewModels() delegate to get a proper ViewModel instance
    private val mainViewModel: MainViewModel by viewModels()
    private val adViewModel: AdViewModel by viewModels()

    private var currentAnimationIndex = -1

    /**
     * Created on first access, when initView adds it to the root layout; it fills the parent and
     * uses Zoom scaling so the animation covers the screen.
     */
    val pagView: PAGView by lazy {
        PAGView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setScaleMode(PAGScaleMode.Zoom)
            // 0 makes the animation loop endlessly
            setRepeatCount(0)
        }
    }

    /**
     * Resolved lazily so the fragment lookup happens after the layout is set; the cast throws if
     * nav_fragment is not a NavHostFragment.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment)
            .navController
    }

    override fun initView() {
        Firebase.analytics
        adViewModel.initPurchaseClient()
        adViewModel.handleBillingEvents(this)

        SessionManager.init(this)
        SessionManager.mode = 1
        AppFlags.enabled = true

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = remoteConfigSettings {
            // Fetches within 3600 seconds of the last one are served from cache; until a fetch
            // activates, values come from the XML defaults.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Passing the activity scopes the listener to it, so it is dropped when the activity
        // stops.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, RemoteConfigFetchListener(remoteConfig))

        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this)
        )

        // Preference reads and Room queries run on IO because Room rejects main-thread queries by
        // default; each navigation switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val preferences = this@MainActivity.dataStore.data.first()
            val hasNoValues = preferences[Preferences.firstOpenApp] == false
            // This is read before the increment below, so a stored 4 shows the dialog and then
            // becomes 5, while a stored 0 never shows it.
            val openingsLeft = preferences[Preferences.scoreCount] ?: 0
            val needAskRate = preferences[Preferences.showScore] ?: true

            // True only when firstOpenApp is stored as false. A missing key falls to the else
            // branch, which migrates from the old database.
            if (preferences[Preferences.firstOpenApp]?.not() ?: false) {
                withContext(Dispatchers.Main) {
                    // показ рейтинга каждые 4 запуска
                    if (openingsLeft != 0 && openingsLeft % 4 == 0 && needAskRate) {
                        navController.navigate(R.id.scoreDialog, null)
                    }
                }
                if (hasNoValues) {
                    App.appContext.dataStore.edit {
                        it[Preferences.scoreCount] = (it[Preferences.scoreCount] ?: 0) + 1
                    }
                }
            } else {
                // Double-checked locking on the companion object: only one thread builds the
                // database, and later callers reuse the cached instance.
                val oldDatabase = OldAppDatabase.instance ?: synchronized(OldAppDatabase) {
                    OldAppDatabase.instance ?: Room.databaseBuilder(
                        applicationContext,
                        OldAppDatabase::class.java,
                        "App.db"
                    )
                        .addMigrations(OldAppDatabase.MIGRATION_1_2, OldAppDatabase.MIGRATION_2_3)
                        .build()
                        .also { OldAppDatabase.instance = it }
                }
                val oldCities = oldDatabase.getCityDao().getAll()

                // Existing cities mark the user as returning and are handed to the view model;
                // with none, the first-run screen opens instead.
                if (oldCities.isNotEmpty()) {
                    UserProperties.setProperty(this@MainActivity, "newUser", "false")
                    mainViewModel.transferCities(oldDatabase, oldCities)
                } else {
                    withContext(Dispatchers.Main) {
                        navController.navigate(R.id.firstFragment, null)
                    }
                }
            }
        }

        with(binding) {
            val window = this@MainActivity.window
            window.statusBarColor = 0
            window.navigationBarColor = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.navigationBarDividerColor = 0
            }
            // Content is laid out behind the transparent status and navigation bars, with insets
            // for navFragment handled by its listener.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes = window.attributes
                // Short-edges mode lets content extend into the display cutout area.
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes
            }

            ViewCompat.setOnApplyWindowInsetsListener(navFragment, NavigationInsetsListener())

            // Index 0 puts the animation beneath the other children, so it is drawn as the
            // background.
            root.addView(pagView, 0)
            loadPagAnimation(weatherIcon = 1)
        }

        navController.addOnDestinationChangedListener(
            MainNavigationListener(this, binding)
        )

        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) = Unit

            override fun onAnimationEnd(view: PAGView?) = Unit

            // When playback is cancelled while the view is not visible, PagViewPlayRunnable is
            // posted 20 ms later.
            override fun onAnimationCancel(view: PAGView?) {
                if (view != null && view.visibility != View.VISIBLE) {
                    view.postDelayed(PagViewPlayRunnable(view), 20L)
                }
            }

            override fun onAnimationRepeat(view: PAGView?) = Unit

            override fun onAnimationUpdate(view: PAGView?) = Unit

        })

        val repeatingWork = PeriodicWorkRequestBuilder<WeatherWorker>(1800000, TimeUnit.MILLISECONDS)
            .addTag("com.jw.weather")
            .setInitialDelay(1800000, TimeUnit.MILLISECONDS)
            .build()


        // KEEP leaves an already scheduled job under this package-name key in place, so a new
        // launch does not restart its 30-minute period or initial delay.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            packageName,
            ExistingPeriodicWorkPolicy.KEEP,
            repeatingWork)
    }

    /**
     * Maps the icon code to an animation index, loads the matching .pag file from assets/v and
     * starts it looping; animationNames must hold an entry for every index toAnimationIndex
     * returns.
     */
    fun loadPagAnimation(weatherIcon: Int) {
        val currentIndex = weatherIcon.toAnimationIndex()
        // Icons that map to the same animation index don't reload the file. The starting value of
        // -1 ensures the first call always loads.
        if (currentAnimationIndex == currentIndex) return
        currentAnimationIndex = currentIndex

        val pagFile = PAGFile.Load(assets, "v/" + animationNames[currentIndex] + ".pag")
        pagView.composition = pagFile
        pagView.play()
    }

    override fun onStart() {
        super.onStart()
        // Playback is tied to visibility: started here and stopped in onStop.
        pagView.play()
    }

    override fun onStop() {
        super.onStop()
        pagView.stop()
    }
}
