/*
 * Load callback for OpenAdManager: both overrides clear isLoadingAd, and the one that receives an
 * ad stores it as appOpenAd and records loadTime.
 */
package ads

import com.zenvodor.weatherforecastv2.ads.OpenAdManager
import j5.j_2
import java.util.Date

class AppOpenLoadCallback(private val manager: OpenAdManager) : l5.a_2.a_3() {
    override fun B(adError: j_2) {
        manager.isLoadingAd = false
    }

    override fun E(ad: Any) {
        manager.appOpenAd = ad as l5.a_2
        manager.isLoadingAd = false
        manager.loadTime = Date().time
    }
}
