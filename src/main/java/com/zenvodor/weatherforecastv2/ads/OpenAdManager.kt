/*
 * Keeps one ad loaded and shows it when the app process returns to the foreground. The activity
 * callbacks record the most recently started activity. The process-level onStart observer uses
 * that activity to load an ad when none is fresh, or to show the held ad once
 * AdConfig.openInterval seconds have passed since lastShownTime. The isLoadingAd and isShowingAd
 * flags prevent overlapping loads and shows. AppOpenLoadCallback and AppOpenContentCallback both
 * receive this manager.
 */
package com.zenvodor.weatherforecastv2.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import config.AdConfig
import com.google.android.gms.internal.ads.h00
import com.google.android.gms.internal.ads.n90
import com.google.android.gms.internal.ads.oq
import com.google.android.gms.internal.ads.rl
import com.google.android.gms.internal.ads.v90
import com.google.android.gms.internal.ads.xr
import ads.AdDismissCallback
import ads.AppOpenContentCallback
import ads.AppOpenLoadCallback
import j5.e
import j6.m_2
import java.util.Date
import l5.a_2
import l5.b_2
import q5.b4_2
import q5.c4_2
import q5.g_2
import q5.k0_2
import q5.p
import q5.r

class OpenAdManager(application: Application) : Application.ActivityLifecycleCallbacks {
    /**
     * Null until set from outside this class, and isAdAvailable treats null as no ad.
     */
    var appOpenAd: a_2? = null
    var isLoadingAd = false
    var isShowingAd = false
    /**
     * Milliseconds since the epoch, compared against Date().time. While it is 0, any ad looks
     * older than four hours.
     */
    var loadTime: Long = 0
    var currentActivity: Activity? = null

    // A loaded ad is only used within four hours of loading
    fun isAdAvailable(): Boolean {
        // Example: an ad loaded 3 h ago gives 10,800,000 < 14,400,000 and is available. At exactly
        // 4 h the strict comparison makes it unavailable.
        return appOpenAd != null && (Date().time - loadTime < 4 * 3600000)
    }

    fun loadAd(context: Activity) {
        // Returns early so that no second load starts while one is pending or while a fresh ad is
        // already held.
        if (isLoadingAd || isAdAvailable()) {
            return
        }
        isLoadingAd = true
        val request = e(e.a_2())
        val loadCallback = AppOpenLoadCallback(this)
        m_2.d("#008 Must be called on the main UI thread.")
        oq.b(context)
        // When both flags hold, the load is handed to n90.b and this method returns with
        // isLoadingAd still true.
        if (xr.d.d() as Boolean && r.d.c.a(oq.B8) as Boolean) {
            n90.b.execute(b_2(context, request, loadCallback))
            return
        }

        val adUnit = "ca-app-pub-0000000000000000/0000000000"
        val requestParams = request.a
        val adapterSource = h00()
        try {
            val sizeConfig = c4_2.B()
            val factory = p.f.b
            val loader = g_2(factory, context, sizeConfig, adUnit, adapterSource)
                .d(context, false) as k0_2?
            if (loader != null) {
                loader.H2(rl(loadCallback, adUnit))
                loader.c4(b4_2.a(context, requestParams))
            } else isLoadingAd = false
        } catch (exception: RemoteException) {
            v90.i("#007 Could not call remote method.", exception)
            // Cleared on failure so the next foreground can start a new load.
            isLoadingAd = false
        }
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onStop(owner: LifecycleOwner) {
            }

            override fun onDestroy(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
                // Returns when no activity has started yet, since there is nothing to load with or
                // show on.
                val activity = currentActivity ?: return
                val callback = object : AdDismissCallback {
                    override fun onAdDismissed() {}
                }
                // Blocks a second show while one is already on screen.
                if (isShowingAd) {
                    return
                }
                // A missing or stale ad starts a load instead of a show, so this foreground shows
                // nothing and a later onStart can show the new ad.
                if (!isAdAvailable()) {
                    loadAd(activity)
                    return
                }
                // Show again only after the configured interval since the last show
                if (Date().time - lastShownTime >= AdConfig.openInterval * 1000) {
                    // The content callback is attached and isShowingAd is raised before
                    // d(activity) is called, so events fired during the show already see the flag
                    // set.
                    appOpenAd?.c(AppOpenContentCallback(this@OpenAdManager, callback, activity))
                    isShowingAd = true
                    appOpenAd?.d(activity)
                }
            }

            override fun onResume(owner: LifecycleOwner) {
            }

            override fun onPause(owner: LifecycleOwner) {
            }
        })
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // While an ad is showing, newly started activities are not recorded, so currentActivity
        // keeps the activity the ad was shown on.
        if (!isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Milliseconds since the epoch of the last show. This class only reads it, and at 0 the
     * interval check passes on the first foreground.
     */
    var lastShownTime: Long = 0
}
