/*
 * Main screen of a weather app. On creation it sets up analytics and ad SDKs, places a full-screen
 * video view behind the layout and binds it to a lazily created BackgroundPlayer, wires the
 * toolbar, popup menu and navigation, and starts a native ad load. Other screens then drive it
 * through its public methods, and updateWeatherAnimation turns a city's weather icon into a clip
 * index used as a seek target in that shared player. onStart and onStop switch the player through
 * C only when s() reports the opposite state, and onDestroy tears the player down before
 * super.onDestroy, so the player must not be used afterwards.
 */
package com.telvoria.weather.forecast.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.navigation.ui.NavigationUI

import app.weather.common.core.state.LoadingState
import app.weather.common.core.ui.CusDestinationChangeListener
import app.weather.common.core.ui.InterstitialDismissCallback
import app.weather.common.core.ui.NavControllerInitializer
import app.weather.common.core.util.AdManager
import app.weather.common.core.util.BackgroundPlayer
import app.weather.common.core.util.BaseAdListener
import app.weather.common.core.util.NativeAdLoadedListener
import app.weather.common.core.util.openStoreLink
import app.weather.common.core.util.startAdAnimation
import app.weather.common.core.widget.PopupHolder
import app.weather.common.core.widget.image.ImageLoader

import b.e.a.d_2
import b.e.b.`a$a`
import b.e.b.`a$b`
import b.e.b.`a$c`
import b.e.b.`a$e`
import b.e.b.`a$f`
import b.e.b.c0
import b.e.b.e1
import b.e.b.h2
import b.e.b.j4
import b.e.b.l0
import b.e.b.p6
import b.f.b.b.b2.o
import b.f.b.b.b2.v
import b.f.b.b.b2.y
import b.f.b.b.n0
import b.f.b.b.p2.f0
import b.f.b.b.q
import b.f.b.b.q2.t
import b.f.b.b.s
import b.f.b.b.w
import b.f.b.b.w0
import b.f.b.b.x0
import b.f.b.c.a.y.a
import b.f.b.c.b.j.f_2
import b.f.b.c.c.b_2
import b.f.b.c.e.a.bp
import b.f.b.c.e.a.cp
import b.f.b.c.e.a.en
import b.f.b.c.e.a.gl
import b.f.b.c.e.a.hp
import b.f.b.c.e.a.i00
import b.f.b.c.e.a.im
import b.f.b.c.e.a.ip
import b.f.b.c.e.a.n00
import b.f.b.c.e.a.nl
import b.f.b.c.e.a.nm
import b.f.b.c.e.a.nq
import b.f.b.c.e.a.pm
import b.f.b.c.e.a.ps
import b.f.b.c.e.a.q30
import b.f.b.c.e.a.xo
import b.f.b.c.e.a.yo

import base.utils.ui.toast.Toaster

import com.gameanalytics.sdk.GameAnalytics
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseActivity
import com.telvoria.weather.forecast.bean.City
import com.telvoria.weather.forecast.bean.NotificationCity
import com.telvoria.weather.forecast.databinding.ActivityMainBinding
import com.telvoria.weather.forecast.ui.model.CitiesViewModel
import com.telvoria.weather.forecast.view.IndicatorView

import java.util.Collections

/**
 * Holds the shared state that fragments reach through this activity: the background player, the
 * nav controller, the popup and the last loaded native ad.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Wall-clock time in ms of the previous back press on the main destination; starting at 0
     * means the first press is always far more than 2000 ms later and only shows the toast.
     */
    private var lastBackPressTime: Long = 0
    var appAdShown = false

    /**
     * -1 means no clip has been selected yet, so the first city with a mapped icon always causes a
     * seek.
     */
    private var lastWeatherIndex = -1

    override fun getLayoutId() = R.layout.activity_main

    /**
     * Created on first access, which is either the assignment of onItemClick in initView or a
     * clickMore call.
     */
    private val popupHolder by lazy { PopupHolder(this) }

    /**
     * Keeps the most recent native ad; an ad that arrives before onNativeAdLoaded is assigned is
     * only stored here and is not passed to a callback set later.
     */
    private var nativeAd: a? = null

    var onNativeAdLoaded: ((a) -> Unit)? = null

    val navController by lazy(NavControllerInitializer(this))

    private val citiesViewModel by viewModels<CitiesViewModel>()

    private var logoAlpha = 0.0f

    /**
     * First touched in initView, so every later use, including onStart, onStop and onDestroy,
     * works on the same instance.
     */
    val player by lazy { BackgroundPlayer(this) }

    /**
     * Handles popup menu rows, and only while the main destination is current, so taps from other
     * screens do nothing. The interstitial is requested before the position check, so a row other
     * than 0 or 1 still shows it but navigates nowhere.
     */
    private inner class ItemClickListener : Function1<Int, Unit> {
        override fun invoke(position: Int) {
            if (navController.currentDestination?.id != R.id.nav_main) {
                return
            }
            AdManager.showInterstitial(this@MainActivity, onClose = InterstitialDismissCallback)
            when (position) {
                0 -> {
                    b.e.a.b_2.a("CityEdit")
                    navController.navigate(R.id.nav_city_edit)
                }

                1 -> {
                    b.e.a.b_2.a("Settings")
                    navController.navigate(R.id.nav_settings)
                }
            }
        }
    }

    /**
     * Stores the ad first so nativeAd is already current when the optional callback runs.
     */
    private inner class AdLoadCallback : Function1<a, Unit> {
        override fun invoke(ad: a) {
            nativeAd = ad
            onNativeAdLoaded?.invoke(ad)
        }
    }

    override fun initView() {
        // Flurry SDK initialization
        val modules = ArrayList<d_2>()
        if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
            throw IllegalArgumentException("API key not specified")
        }
        c0.a = applicationContext
        l0.a().c = "YOUR_FLURRY_API_KEY"
        val flurry = b.e.b.a.m()
        // J0 is set true only at the end of this branch, so a second initView in the same process,
        // such as after the activity is recreated, logs and skips the whole sequence.
        if (b.e.b.a.J0.get()) {
            e1.b(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized")
        } else {
            e1.b(2, "FlurryAgentImpl", "Initializing Flurry SDK")
            if (b.e.b.a.J0.get()) {
                e1.b(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized")
            } else {
                flurry.L0 = modules
            }
            h2.a()
            flurry.g(`a$b`(flurry, this, modules))
            // Creates the single j4 instance under the class lock, so concurrent callers share one
            // object instead of racing to create two.
            val flurryConfig = synchronized(j4::class.java) {
                if (j4.a == null) {
                    j4.a = j4()
                }
                j4.a
            }
            // When p6.a() returns null the fifteen copies from flurryConfig are skipped, and setup
            // continues with the remaining steps.
            val registry = p6.a()
            if (registry != null) {
                registry.b.l(flurryConfig.h)
                registry.c.l(flurryConfig.i)
                registry.d.l(flurryConfig.f)
                registry.e.l(flurryConfig.g)
                registry.f.l(flurryConfig.l)
                registry.g.l(flurryConfig.d)
                registry.h.l(flurryConfig.e)
                registry.i.l(flurryConfig.k)
                registry.j.l(flurryConfig.b)
                registry.k.l(flurryConfig.j)
                registry.l.l(flurryConfig.c)
                registry.m.l(flurryConfig.m)
                registry.o.l(flurryConfig.n)
                registry.p.l(flurryConfig.o)
                registry.q.l(flurryConfig.p)
            }
            // When b is empty it takes c, which was assigned the key string a few lines above.
            val keySettings = l0.a()
            if (TextUtils.isEmpty(keySettings.b)) {
                keySettings.b = keySettings.c
            }
            p6.a().g.L0 = true
            e1.a = false
            e1.b = 5
            // These four tasks are queued through g in this order, and J0 is set only after all
            // are queued.
            flurry.g(`a$a`(flurry, 10000L, null))
            flurry.g(`a$f`(flurry, true, false))
            flurry.g(`a$c`(flurry, 0, this))
            flurry.g(`a$e`(flurry, false))
            b.e.b.a.J0.set(true)
        }
        // Runs on every initView, because it sits outside the J0 guard.
        GameAnalytics.initializeWithGameKey(
            this,
            "YOUR_GAMEANALYTICS_GAME_KEY",
            "YOUR_GAMEANALYTICS_SECRET_KEY"
        )
        // Mobile Ads initialization
        val settingManager = cp.a()
        // e is set before the try block, so if any step throws RemoteException the flag stays true
        // and later activities in the process do not retry. The exception is logged and initView
        // goes on.
        synchronized(settingManager.c) {
            if (!settingManager.e && !settingManager.f) {
                settingManager.e = true
                try {
                    if (i00.a == null) {
                        i00.a = i00()
                    }
                    i00.a.a(this, null)
                    settingManager.c(this)
                    settingManager.d.Y2(n00())
                    settingManager.d.d()
                    settingManager.d.X0(null, b_2<Any?>(null))
                    nq.a(this)
                    val initFlag = nq.c3
                    // The fallback bp is installed only when the flag check fails and b() does not
                    // end in "0".
                    if (!pm.a.d.a(initFlag) && !settingManager.b().endsWith("0")) {
                        f_2.a4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        settingManager.h = bp(settingManager)
                    }
                } catch (e: RemoteException) {
                    f_2.t4("MobileAdsSettingManager initialization failed", e)
                }
            }
        }
        // Started early so an interstitial may be ready by the time ItemClickListener asks to show
        // one.
        AdManager.loadInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
        mViewDataBinding.activity = this
        // -1 is MATCH_PARENT in both directions, so the video view fills parentView.
        val layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        // API 24 and above use a SurfaceView; older releases use a TextureView. Both are inserted
        // the same way and end with the same y() call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val surfaceView = SurfaceView(this)
            surfaceView.layoutParams = layoutParams
            // Index 0 puts the video under every other child, and updateWeatherAnimation reads
            // parentView[0] to find this exact view again.
            mViewDataBinding.parentView.addView(surfaceView, 0)
            // attach the surface view as the video output
            val exoPlayer = player.exoPlayer
            exoPlayer.F()
            if (surfaceView is t) {
                exoPlayer.z()
                exoPlayer.D(surfaceView)
                exoPlayer.B(surfaceView.holder)
            } else {
                val holder = surfaceView.holder
                exoPlayer.F()
                if (holder == null) {
                    exoPlayer.F()
                    exoPlayer.z()
                    exoPlayer.D(null)
                    exoPlayer.x(0, 0)
                } else {
                    exoPlayer.z()
                    exoPlayer.y_2 = true
                    exoPlayer.w = holder
                    holder.addCallback(exoPlayer.f)
                    val surface = holder.surface
                    // A surface is passed on only when it exists and is valid, together with its
                    // frame size; otherwise null and 0 x 0 are passed, as in the null-holder
                    // branch.
                    if (surface != null && surface.isValid) {
                        exoPlayer.D(surface)
                        val surfaceFrame = holder.surfaceFrame
                        exoPlayer.x(surfaceFrame.width(), surfaceFrame.height())
                    } else {
                        exoPlayer.D(null)
                        exoPlayer.x(0, 0)
                    }
                }
            }
            player.exoPlayer.y()
        } else {
            val textureView = TextureView(this)
            textureView.layoutParams = layoutParams
            mViewDataBinding.parentView.addView(textureView, 0)
            // attach the texture view as the video output
            val exoPlayer = player.exoPlayer
            exoPlayer.F()
            exoPlayer.z()
            exoPlayer.z = textureView
            // A listener that is already installed is overwritten after a warning, so exoPlayer.f
            // becomes the only listener on this view.
            if (textureView.surfaceTextureListener != null) {
                Log.w("SimpleExoPlayer", "Replacing existing SurfaceTextureListener.")
            }
            textureView.surfaceTextureListener = exoPlayer.f
            // Before the view is laid out it is not available, so the null path is taken and 0 x 0
            // is passed.
            val surfaceTexture = if (textureView.isAvailable) {
                textureView.surfaceTexture
            } else {
                null
            }
            if (surfaceTexture == null) {
                exoPlayer.D(null)
                exoPlayer.x(0, 0)
            } else {
                val surface = Surface(surfaceTexture)
                exoPlayer.D(surface)
                // The Surface created here is kept in v so that onDestroy can release it and clear
                // the field.
                exoPlayer.v = surface
                exoPlayer.x(textureView.width, textureView.height)
            }
            player.exoPlayer.y()
        }
        // The divider stays invisible until setLogoAlpha gives it a new value.
        mViewDataBinding.divider.alpha = 0.0f
        startAdAnimation(mViewDataBinding.ivApp)
        startAdAnimation(mViewDataBinding.tvAd)
        val sharedPreference = App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
        // A missing "first" key counts as true, so the loading animation assets are set unless the
        // key has been stored as false.
        if (sharedPreference.getBoolean("first", true)) {
            mViewDataBinding.lottieAnimation.imageAssetsFolder = "loading/images"
            mViewDataBinding.lottieAnimation.setAnimation("loading/data.json")
        }
        mViewDataBinding.toolbar.run {
            setSupportActionBar(this)
            navigationIcon = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_nav_edit)
            // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
            setTitleTextColor(-1)
            // When showTitle is true the action bar title is cleared to an empty string.
            if (showTitle) {
                supportActionBar?.title = ""
            }
        }
        // Lets the layout extend under the status bar and makes the bar fully transparent, because
        // color 0 has alpha 0.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = 0
        }
        mViewDataBinding.indicatorView.setIndicatorTransformer(IndicatorView.DefaultTransformer())
        // The toolbar is bound to the nav controller before the custom destination listener is
        // added, and the popup click handler is set after both.
        NavigationUI.setupWithNavController(mViewDataBinding.toolbar, navController)
        navController.addOnDestinationChangedListener(CusDestinationChangeListener(this))
        popupHolder.onItemClick = ItemClickListener()
        // load the native ad
        val onUnifiedAdLoad = AdLoadCallback()
        val nativeAdId = "YOUR_NATIVE_AD_UNIT_ID"
        val adUnitId = if (TextUtils.isEmpty(nativeAdId)) "ca-app-pub-3940256099942544/2247696110" else nativeAdId
        b.b.a.c0.d_2.P(this, "context cannot be null")
        val clientApi = nm.a.c
        val adapterCreator = n00()
        // Each of the next three configuration calls has its own try block, so a RemoteException
        // in one is logged and the remaining calls still run.
        val adLoaderService = im(clientApi, this, adUnitId, adapterCreator).d(this, false) as en
        val adLoadListener = NativeAdLoadedListener(this, onUnifiedAdLoad)
        try {
            adLoaderService.t1(q30(adLoadListener))
        } catch (e: RemoteException) {
            f_2.t4("Failed to add google native ad listener", e)
        }
        val adListener = BaseAdListener(null, null)
        try {
            adLoaderService.y2(gl(adListener))
        } catch (e: RemoteException) {
            f_2.t4("Failed to set AdListener.", e)
        }
        try {
            adLoaderService.B1(ps(4, false, -1, false, 1, null, false, 0))
        } catch (e: RemoteException) {
            f_2.t4("Failed to specify native ad options", e)
        }
        // If building fails, a loader around a new ip wrapped in hp is used instead, so the load
        // call below always has a target.
        val adLoader = try {
            b.f.b.c.a.d_2(this, adLoaderService.d(), nl.a)
        } catch (e: RemoteException) {
            f_2.h4("Failed to build AdLoader.", e)
            val emptyService = ip()
            b.f.b.c.a.d_2(this, hp(emptyService), nl.a)
        }
        // The string is added to the builder's list d before yo is built from the builder; the
        // builder is not used after that.
        val requestBuilder = xo()
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID")
        val adRequest = yo(requestBuilder)
        try {
            // A failed load is only logged; nativeAd and onNativeAdLoaded stay unchanged until an
            // ad arrives.
            adLoader.c.O(adLoader.a.a(adLoader.b_4, adRequest))
        } catch (e: RemoteException) {
            f_2.h4("Failed to load ad.", e)
        }
    }

    /**
     * The store link comes from the view's tag, which showAppAd sets. return@run leaves only the
     * run block, so an empty recommendApps skips the state update but still allows the navigation
     * below.
     */
    fun clickAppList(view: View) {
        openStoreLink(view.tag.toString(), this)
        citiesViewModel.run {
            if (recommendApps.isEmpty()) {
                return@run
            }
            // Posts a LoadingState with one entry picked at random from recommendApps.
            viewModelState.value = LoadingState(0, recommendApps.random(), "", false, null)
        }
        if (navController.currentDestination?.id == R.id.nav_main) {
            navController.navigate(R.id.action_nav_main_to_nav_app_list)
        }
    }

    /**
     * The x offset centers the popup under the view. For example, a 200 px view with a 300 px
     * popup gives (200 - 300) / 2 = -50. A null popupWindow shows nothing.
     */
    fun clickMore(view: View) {
        val holder = popupHolder
        holder.popupWindow?.showAsDropDown(view, (view.width - holder.popupWidth) / 2, 0)
    }

    /**
     * Both views share one visibility. Hiding returns before the tag is touched, so the last store
     * URL stays on ivApp.
     */
    fun showAppAd(show: Boolean, storeUrl: String, iconUrl: String) {
        appAdShown = show
        mViewDataBinding.ivApp.visibility = if (show) View.VISIBLE else View.GONE
        mViewDataBinding.tvAd.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            return
        }
        ImageLoader.load(this, iconUrl, mViewDataBinding.ivApp)
        mViewDataBinding.ivApp.tag = storeUrl

    }

    /**
     * Only a city whose createDate is -1 is copied into NotificationCity, the same value
     * updateCityTitle checks at position 0 before adding the location icon. Other cities return
     * without sending anything.
     */
    fun updateNotificationCity(city: City) {
        if (city.createDate != -1L) {
            return
        }
        NotificationCity.run {
            key = city.key
            cityName = city.localizedName
            temperature = city.temperature
            weatherIcon = city.weatherIcon
            weatherText = city.iconPhrase
            windSpeed = city.windSpeed
            windDirection = city.windDirection
            hum = city.relativeHumidity
        }
        sendNotification()
    }

    /**
     * A missing "notification" key counts as enabled, and the work is handed to
     * WeatherIntentService with the boolean extra "show" set to true.
     */
    fun sendNotification() {
        val sharedPreference = App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
        if (!sharedPreference.getBoolean("notification", true)) {
            return
        }
        val intent = Intent()
        intent.putExtra("show", true)
        WeatherIntentService.enqueue(this, intent)
    }

    /**
     * logoAlpha is only stored here; the value shown on screen is the divider's alpha.
     */
    fun setLogoAlpha(value: Float) {
        logoAlpha = value
        mViewDataBinding.divider.alpha = value
    }

    /**
     * Arguments are left, top, right and bottom drawable resource ids, where 0 means none. The
     * icon appears at the end of the text only for position 0 with createDate -1, and every other
     * call clears it.
     */
    fun updateCityTitle(position: Int, city: City) {
        mViewDataBinding.timeText.text = city.localizedName
        mViewDataBinding.timeText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (position == 0 && city.createDate == -1L) R.drawable.location else 0,
            0
        )
    }

    /**
     * Off the main destination the default back handling runs. On it, the "timeShowRate"
     * preference, which defaults to true, sends every press to the rating screen without updating
     * lastBackPressTime. Otherwise two presses within 2000 ms exit. For example, a press at 10000
     * with a stored 0 shows the toast and stores 10000, and a press at 11500 gives 1500 < 2000 and
     * exits.
     */
    override fun onBackPressed() {
        if (navController.currentDestination?.id != R.id.nav_main) {
            super.onBackPressed()
        } else {
            val sharedPreference = App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
            if (sharedPreference.getBoolean("timeShowRate", true)) {
                navController.navigate(R.id.action_nav_main_to_rate_5)
            } else {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackPressTime < 2000) {
                    super.onBackPressed()
                } else {
                    // 显示退出提示
                    Toaster.showShort(R.string.press_again_exit_app)
                }
                lastBackPressTime = currentTime
            }
        }
    }

    fun updateWeatherAnimation(city: City) {
        val index = getClipIndex(city)
        // Unmapped icons (-1) and repeats of the current clip return early, so refreshing the same
        // weather does not restart the video.
        if (index != -1 && lastWeatherIndex != index) {
            // This is the SurfaceView or TextureView that initView inserted at index 0.
            val view = mViewDataBinding.parentView[0]
            if (!view.isShown) {
                view.visibility = View.VISIBLE
            }
            // The index is stored before the seek, so if the seek throws, a later call with the
            // same weather returns early instead of retrying.
            lastWeatherIndex = index
            // seek the background video to the clip of this weather
            val windowIndex = lastWeatherIndex
            val exoPlayer = player.exoPlayer
            exoPlayer.F()
            val collector = exoPlayer.m_2
            // The block runs only while J0 is false and then sets it true, so it runs at most once
            // for this collector.
            if (!collector.J0) {
                val eventTime = collector.h0()
                collector.J0 = true
                val seekStarted = o(eventTime)
                collector.y_2.put(-1, eventTime)
                val collectorListeners = collector.G0
                collectorListeners.b(-1, seekStarted)
                collectorListeners.a()
            }
            val playerImpl = exoPlayer.e
            val timeline = playerImpl.A.b_4
            // windowIndex is never negative here because -1 returns early, so the throw depends
            // only on the timeline. Unless q() is true, p() must exceed the index; clip 10 needs
            // p() of at least 11. The exception is not caught here and reaches the caller.
            if (windowIndex < 0 || !timeline.q() && windowIndex >= timeline.p()) {
                throw IllegalSeekPositionException(timeline, windowIndex, 0L)
            }
            // t is incremented before the branch, so it is counted in both paths.
            playerImpl.t++
            if (playerImpl.a()) {
                Log.w("ExoPlayerImpl", "seekTo ignored because an ad is playing")
                val playbackInfoUpdate = w0.d_2(playerImpl.A)
                playbackInfoUpdate.a(1)
                val updateTarget = (playerImpl.g as q).a
                updateTarget.f.b(w(updateTarget, playbackInfoUpdate))
            } else {
                // A state of 1 is kept as 1, and any other state becomes 2 for the new playback
                // info.
                val newState = if (playerImpl.A.f == 1) 1 else 2
                val oldWindowIndex = playerImpl.f()
                val newInfo = playerImpl.B(
                    playerImpl.A.f(newState),
                    timeline,
                    playerImpl.y(timeline, windowIndex, 0L)
                )
                // The seek target is window windowIndex at position 0, so each clip starts from
                // its beginning.
                val internalPlayer = playerImpl.h
                val positionUs = n0.b(0L)
                (internalPlayer.H0.j(3, w0.g_2(timeline, windowIndex, positionUs)) as b.f.b.b.p2.c0.b_2).b()
                playerImpl.E(newInfo, 0, 1, true, true, 1, playerImpl.v(newInfo), oldWindowIndex)
            }
            // After the seek, C(true) is called if s() is false.
            if (!player.exoPlayer.s()) {
                player.exoPlayer.C(true)
            }
        }
    }

    /**
     * Maps icons 1 to 44 onto the 11 clip indices 0 to 10, and anything else gives -1. For
     * example, icon 5 gives 2, icon 8 gives 4 by day or 5 at night, and icon 39 also gives 5. Icon
     * 11 gives 10, the highest index.
     */
    private fun getClipIndex(city: City): Int {
        val icon = city.weatherIcon
        return when {
            icon in 1..3 -> 0
            icon in 4..6 -> 2
            icon in 7..10 -> {
                if (city.isDaylight) {
                    4
                } else {
                    5
                }
            }
            icon == 11 -> 10
            icon == 12 -> 6
            icon == 13 || icon == 14 || icon == 18 -> 7
            icon in 15..17 || icon in 41..42 -> 8
            icon in 19..32 || icon in 43..44 -> 9
            icon in 33..35 -> 1
            icon in 36..38 -> 3
            icon in 39..40 -> 5
            else -> -1
        }
    }

    override fun onDestroy() {
        // release the background video player
        val exoPlayer = player.exoPlayer
        exoPlayer.F()
        // The audioTrack release and the clearing of the field happen only when f0.a_4 is below
        // 21.
        if (f0.a_4 < 21) {
            val audioTrack = exoPlayer.t
            if (audioTrack != null) {
                audioTrack.release()
                exoPlayer.t = null
            }
        }
        exoPlayer.n.a(false)
        var interrupted = false
        val volumeManager = exoPlayer.p
        val volumeReceiver = volumeManager.e
        // Any RuntimeException from unregistering is logged, and e is cleared in both cases, so a
        // later pass skips this step.
        if (volumeReceiver != null) {
            try {
                volumeManager.a.unregisterReceiver(volumeReceiver)
            } catch (e: RuntimeException) {
                b.f.b.b.p2.q.c("StreamVolumeManager", "Error unregistering stream volume receiver", e)
            }
            volumeManager.e = null
        }
        val wakeLockManager = exoPlayer.q_2
        wakeLockManager.d = false
        wakeLockManager.a()
        val wifiLockManager = exoPlayer.r_2
        wifiLockManager.d = false
        wifiLockManager.a()
        val audioFocusManager = exoPlayer.o_2
        audioFocusManager.c = null
        audioFocusManager.a()
        val playerImpl = exoPlayer.e
        val hexId = Integer.toHexString(System.identityHashCode(playerImpl))
        val deviceInfo = f0.e
        val registeredModules = synchronized(x0::class.java) {
            x0.a
        }
        Log.i("ExoPlayerImpl", "Release $hexId [ExoPlayerLib/2.15.0] [$deviceInfo] [$registeredModules]")
        val internalPlayer = playerImpl.h
        // released is true at once if Z0 is already set or thread I0 is no longer alive. Otherwise
        // message 7 is sent and the loop waits up to V0 ms for Z0.
        val released = synchronized(internalPlayer) {
            if (!internalPlayer.Z0 && internalPlayer.I0.isAlive) {
                internalPlayer.H0.f(7)
                var remaining = internalPlayer.V0
                // wait for the playback thread to release, without giving up on interrupts
                synchronized(internalPlayer) {
                    // The wait is measured against a fixed deadline. With V0 = 500 and a wake
                    // after 200 ms, the next wait is for the remaining 300. An interrupt is
                    // recorded and the wait continues, then the interrupt flag is restored once
                    // the loop ends. The inner lock is the same monitor as the outer one and is
                    // reentrant, which wait() requires.
                    val deadline = internalPlayer.Q0.a() + remaining
                    while (!internalPlayer.Z0 && remaining > 0L) {
                        try {
                            internalPlayer.Q0.d()
                            (internalPlayer as Object).wait(remaining)
                        } catch (e: InterruptedException) {
                            interrupted = true
                        }
                        remaining = deadline - internalPlayer.Q0.a()
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
                internalPlayer.Z0
            } else {
                true
            }
        }
        // If Z0 is still false after the timeout, listeners are sent event 11 with s.a before the
        // listener set is cleared.
        if (!released) {
            val playerListeners = playerImpl.i
            playerListeners.b(11, s.a)
            playerListeners.a()
        }
        playerImpl.i.c()
        playerImpl.f.k(null)
        val analyticsCollector = playerImpl.o
        if (analyticsCollector != null) {
            playerImpl.q.d(analyticsCollector)
        }
        // A is replaced three times in sequence: f(1), then a(c), then r is copied from t and s is
        // set to 0.
        val idleInfo = playerImpl.A.f(1)
        playerImpl.A = idleInfo
        val resetInfo = idleInfo.a(idleInfo.c)
        playerImpl.A = resetInfo
        resetInfo.r = resetInfo.t
        playerImpl.A.s = 0L
        val collector = exoPlayer.m_2
        val eventTime = collector.h0()
        collector.y_2.put(1036, eventTime)
        val releasedEvent = y(eventTime)
        collector.y_2.put(1036, eventTime)
        val collectorListeners = collector.G0
        collectorListeners.b(1036, releasedEvent)
        collectorListeners.a()
        val collectorHandler = collector.I0
        b.b.a.c0.d_2.U(collectorHandler)
        collectorHandler.b(v(collector))
        exoPlayer.z()
        // Releases the Surface created in the TextureView branch of initView and clears v; v stays
        // null if that branch never ran.
        val ownedSurface = exoPlayer.v
        if (ownedSurface != null) {
            ownedSurface.release()
            exoPlayer.v = null
        }
        if (exoPlayer.K) {
            throw NullPointerException()
        }
        exoPlayer.H = Collections.emptyList()
        // super.onDestroy runs last, after the player teardown.
        super.onDestroy()
    }

    /**
     * C(true) is called only when s() is false, so repeated onStart calls do not repeat it.
     */
    override fun onStart() {
        super.onStart()
        player.run {
            if (!exoPlayer.s()) {
                exoPlayer.C(true)
            }
        }
    }

    /**
     * Mirrors onStart: C(false) is called only when s() is true.
     */
    override fun onStop() {
        super.onStop()
        player.run {
            if (exoPlayer.s()) {
                exoPlayer.C(false)
            }
        }
    }


}
