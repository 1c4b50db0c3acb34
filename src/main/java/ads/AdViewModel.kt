/*
 * Keeps interstitial, native-ad and purchase state in an AndroidViewModel that also watches the
 * lifecycle of every activity in the app. loadInterstitial hands the result to
 * interstitialCallback, which keeps the ad in currentAd and sets isInterstitialReady through
 * adListener. showInterstitialIfAllowed shows that ad only once the configured interval since
 * lastDismissTime has passed. Failed interstitial and native loads retry through retryWithBackoff,
 * and held ads older than thirty minutes reload when MainActivity starts. Billing needs
 * initPurchaseClient before handleBillingEvents, and both update the purchases flow.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.RemoteException
import androidx.fragment.app.x_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.ads.f30
import com.google.android.gms.internal.ads.v90
import com.google.android.gms.internal.ads.ys
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zenvodor.weatherforecastv2.pages.MainActivity
import config.AdConfig
import j5.c_2
import j5.d_2
import j5.g_2
import j5.j_2
import j5.q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import q5.r3_2
import q5.t3_2
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class AdViewModel(private val application: Application) : AndroidViewModel(application),
    Application.ActivityLifecycleCallbacks {

    /**
     * Set when an interstitial load succeeds and cleared by a load failure or the content
     * callback; while it is null, showInterstitialIfAllowed shows nothing.
     */
    var currentAd: t5.a_2? = null
    /**
     * Starts at 0, so the interval check passes until contentCallback's A override first records a
     * time.
     */
    var lastDismissTime: Long = 0L
    /**
     * Retry counters are Double because they go straight into pow; a success resets them to 0.
     */
    private var interstitialRetryAttempt = 0.0
    var nativeRetryAttempt = 0.0
    /**
     * Both load times start at 0, so the first MainActivity start always finds them older than
     * thirty minutes.
     */
    private var interstitialLoadedTime: Long = 0L
    private var nativeLoadedTime: Long = 0L
    private val adView by lazy { g_2(application) }
    val isInterstitialReady = MutableStateFlow(false)

    internal val nativeAdFlow = MutableStateFlow<x5.b_2?>(null)
    val nativeAdState: StateFlow<x5.b_2?> = nativeAdFlow


    private val interstitialCallback = object : t5.b_2() {
        override fun B(adError: j_2) {
            currentAd = null
            // The post-increment passes the count from before this failure, so the first retry
            // waits 1 s.
            retryWithBackoff(interstitialRetryAttempt++) {
                loadInterstitial()
            }
        }

        override fun E(ad: Any) {
            interstitialLoadedTime = System.currentTimeMillis()
            interstitialRetryAttempt = 0.0
            currentAd = ad as t5.a_2
            // This notification is what sets isInterstitialReady to true.
            adListener.f()
        }
    }

    // Exponential backoff: 2^attempt seconds, capped at 2^6 seconds.
    private fun retryWithBackoff(retryAttempt: Double, onRetry: () -> Unit) {
        // Attempt 0 waits 1000 ms and attempt 3 waits 8000 ms; attempt 9 is capped at 6, which
        // gives 64000 ms.
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(minOf(6.0, retryAttempt)).toLong())
        // The wait runs off the main thread and the retry switches back to Main; viewModelScope
        // cancels any pending retry when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                onRetry()
            }
        }
    }

    fun loadInterstitial() {
        val adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        t5.a_2.b(
            application, adUnitId, j5.e(j5.e.a_2()), interstitialCallback
        )
    }

    private val contentCallback = object : x_2() {
        override fun C(adError: j5.a_2) {
            currentAd = null
            loadInterstitial()
        }

        override fun F() {}

        // The time recorded here starts the interval that showInterstitialIfAllowed waits out, and
        // the next ad starts loading at once.
        override fun A() {
            currentAd = null
            lastDismissTime = System.currentTimeMillis()
            loadInterstitial()
        }

        override fun D() {}
        override fun z() {}
    }

    /**
     * The registration covers every activity; onCleared removes it.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    private val adListener = object : c_2() {
        override fun K() {

        }

        override fun f() {
            isInterstitialReady.value = true
        }

        override fun e() {

        }

        override fun d(adError: j_2) {

        }

        override fun c() {

        }

        override fun g() {

        }
    }


    override fun onCleared() {
        // Releases the held native ad and the activity callbacks when the view model is cleared.
        nativeAdFlow.value?.a()
        application.unregisterActivityLifecycleCallbacks(this)
    }

    fun showInterstitialIfAllowed(activity: Activity) {
        val now = System.currentTimeMillis()
        // Integer division truncates, so 59.9 s counts as 59.
        val secondsSinceDismissal = (now - lastDismissTime) / 1000
        // For example, with an interstitialInterval of 60 and a dismissal 45 s ago, nothing is shown.
        if (secondsSinceDismissal < AdConfig.interstitialInterval) return
        // The content callback is attached before each show, so its bookkeeping runs for this ad.
        currentAd?.c(contentCallback)
        currentAd?.e(activity)
    }

    fun loadNativeAd(activity: Activity) {
        val loader = d_2.a_2(activity, "YOUR_NATIVE_AD_UNIT_ID")
        val loaderService = loader.b
        val nativeAdLoadedCallback = NativeAdLoadedCallback(activity, this)
        // Each setup step catches RemoteException on its own and logs it, so a failed step still
        // lets the loader be built and the request be sent.
        try {
            loaderService.g2(f30(nativeAdLoadedCallback))
        } catch (e: RemoteException) {
            v90.h("Failed to add google native ad listener", e)
        }

        val videoOptionsBuilder = q_2.a_2()
        videoOptionsBuilder.a = true
        val videoOptions = q_2(videoOptionsBuilder)
        try {
            loaderService.V0(ys(4, false, -1, false, 1, r3_2(videoOptions), false, 0, 0, false))
        } catch (e: RemoteException) {
            v90.h("Failed to specify native ad options", e)
        }

        try {
            // The d override reschedules loadNativeAd with backoff; the f override records
            // nativeLoadedTime and resets the retry counter.
            loaderService.D2(t3_2(object : c_2() {

                override fun d(adError: j_2) {
                    retryWithBackoff(nativeRetryAttempt++) {
                        loadNativeAd(activity)
                    }
                }

                override fun f() {
                    nativeLoadedTime = System.currentTimeMillis()
                    nativeRetryAttempt = 0.0
                }
            }))
        } catch (e: RemoteException) {
            v90.h("Failed to set AdListener.", e)
        }

        val adLoader = loader.a()
        adLoader.a(j5.e(j5.e.a_2()))
    }

    private var billingClient: BillingClient? = null

    // The purchases the user owns, as Play Billing reports them
    val purchases = MutableStateFlow<List<Purchase>>(emptyList())

    fun initPurchaseClient() {
        // The listener replaces purchases only on an OK response and turns a null list into an
        // empty one; any other code keeps the previous list.
        billingClient = BillingClient.newBuilder(application)
            .setListener { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases.value = list.orEmpty()
            }
            .enablePendingPurchases()
            .build()
    }

    /**
     * Connects while the owner lives: the owned purchases are read once connected, and the
     * connection ends when the owner is destroyed.
     */
    fun handleBillingEvents(owner: LifecycleOwner) {
        // Without an earlier call to initPurchaseClient, this returns without connecting.
        val client = billingClient ?: return
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                // The query's response code is not checked, so any list it returns replaces
                // purchases.
                client.queryPurchasesAsync(BillingClient.ProductType.INAPP) { _, list -> purchases.value = list }
            }

            override fun onBillingServiceDisconnected() {}
        })
        // Each call adds another observer, tied to the owner passed in.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = client.endConnection()
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (activity is MainActivity) {
            val now = System.currentTimeMillis()
            // Loaded ads are refreshed after 30 minutes.
            if ((now - interstitialLoadedTime) > 1800000L) {
                // The timestamp resets even when no ad is held, so an empty slot waits another
                // thirty minutes before it is checked again.
                interstitialLoadedTime = System.currentTimeMillis()
                if (currentAd != null) loadInterstitial()
            }
            if ((now - nativeLoadedTime) > 1800000L) {
                nativeLoadedTime = System.currentTimeMillis()
                if (nativeAdFlow.value != null) loadNativeAd(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
