/*
 * Prepares the process at start-up. It stores the application context in a static holder, runs the
 * ads start-up once per process under two locks, then creates the OpenAdManager and passes the
 * application to AppLauncher.
 */
package com.zenvodor.weatherforecastv2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.RemoteException
import com.google.android.gms.internal.ads.h00
import com.google.android.gms.internal.ads.n90
import com.google.android.gms.internal.ads.oq
import com.google.android.gms.internal.ads.v90
import com.google.android.gms.internal.ads.xr
import com.zenvodor.weatherforecastv2.ads.OpenAdManager
import q5.p2_2
import q5.q2_2
import q5.r
import q5.r2_2
import q5.s2_2
import tb.AppLauncher

class App : Application() {
    companion object ContextHolder {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that any later code reading appContext does not fail on an
        // uninitialized lateinit property.
        ContextHolder.appContext = applicationContext

        // Mobile Ads start-up; skipped when it is already initializing or initialized
        val adsInitializer = s2_2.b()
        // Reading c and d and setting c under lock a makes check-and-claim one atomic step, so of
        // two concurrent callers only the first sees both flags false and continues.
        val alreadyStarted = synchronized(adsInitializer.a) {
            if (adsInitializer.c || adsInitializer.d) {
                true
            } else {
                adsInitializer.c = true
                false
            }
        }
        if (!alreadyStarted) {
            synchronized(adsInitializer.e) {
                // A RemoteException here is only logged, and the remaining steps below still run.
                try {
                    adsInitializer.a(this)
                    adsInitializer.f.a2(r2_2(adsInitializer))
                    adsInitializer.f.F2(h00())
                } catch (exception: RemoteException) {
                    v90.h("MobileAdsSettingManager initialization failed", exception)
                }
                oq.b(this)
                // Chooses where the final step runs. It goes to n90.a or n90.b when the matching
                // flag and oq.A8 both hold, and otherwise runs directly on the calling thread.
                if (xr.a.d() as Boolean && r.d.c.a(oq.A8) as Boolean) {
                    v90.b("Initializing on bg thread")
                    n90.a.execute(p2_2(adsInitializer, this))
                } else if (xr.b.d() as Boolean && r.d.c.a(oq.A8) as Boolean) {
                    n90.b.execute(q2_2(adsInitializer, this))
                } else {
                    v90.b("Initializing on calling thread")
                    adsInitializer.d(this)
                }
            }
        }

        // The instance is not stored here. Its constructor registers it with the application and
        // the process lifecycle, and those registrations keep it reachable.
        OpenAdManager(this)
        AppLauncher.init(this)
    }
}
