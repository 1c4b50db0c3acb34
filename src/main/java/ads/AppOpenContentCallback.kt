/*
 * Handles content events for OpenAdManager's app-open ad. Two overrides clear the ad and the
 * showing flag, notify the dismiss callback and load the next ad; the third records lastShownTime.
 */
package ads

import android.app.Activity
import androidx.fragment.app.x_2
import com.zenvodor.weatherforecastv2.ads.OpenAdManager
import java.util.Date

class AppOpenContentCallback(
    private val manager: OpenAdManager,
    private val callback: AdDismissCallback,
    private val activity: Activity,
) : x_2() {
    override fun A() {
        manager.appOpenAd = null
        manager.isShowingAd = false
        callback.onAdDismissed()
        manager.loadAd(activity)
    }

    override fun C(adError: j5.a_2) {
        manager.appOpenAd = null
        manager.isShowingAd = false
        callback.onAdDismissed()
        manager.loadAd(activity)
    }

    override fun F() {
        manager.lastShownTime = Date().time
    }
}
