/*
 * Plays the load-failure animation once, only while mainFragment.loadJob exists and is not
 * cancelled, and otherwise does nothing. It attaches AutoJumpAnimatorListener so that the add-city
 * navigation follows when the animation ends.
 */
package app.forecast.ui

import com.airbnb.lottie.LottieAnimationView
import com.zenvodor.weatherforecastv2.pages.MainFragment
import kotlin.jvm.internal.Lambda

internal class LoadFailureLambda(
    val mainFragment: MainFragment,
    val lottieView: LottieAnimationView
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        val job = mainFragment.loadJob
        if (job != null && !job.isCancelled) {
            lottieView.setAnimation("loading/load_failure.json")
            lottieView.setRepeatCount(0)
            lottieView.d()

            lottieView.addAnimatorListener(AutoJumpAnimatorListener(mainFragment))
        }
    }
}
