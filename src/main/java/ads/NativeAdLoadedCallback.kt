/*
 * Each loaded ad is written to nativeAdFlow.value, replacing whatever ad was stored before.
 */
package ads

import android.app.Activity

/** Hands a loaded native ad to the view model, whose nativeAdState the pages collect. */
class NativeAdLoadedCallback(
    private val activity: Activity,
    private val viewModel: AdViewModel,
) : x5.b_2.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: x5.b_2) {
        viewModel.nativeAdFlow.value = ad
    }
}
