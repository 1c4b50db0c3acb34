package app.forecast.ui

import android.animation.Animator
import androidx.navigation.fragment.findNavController
import com.zenvodor.weatherforecastv2.pages.MainFragment
import measurement.ViewVisibility
import app.session.SessionDispatcher

class AutoJumpAnimatorListener(val mainFragment: MainFragment):Animator.AnimatorListener {

    /**
     * When the failure animation ends, the add-city navigation is posted to the container's queue
     * instead of running inside the animator callback.
     */
    override fun onAnimationEnd(animation: Animator) {
        try {
            mainFragment.binding.container.post{
                val actionMainToAddCity =
                    ActionMainToAddCity("autoJumpToAddCity", showAd = true)
                mainFragment.Q?.findNavController()?.navigate(actionMainToAddCity)
            }
        } catch (e: Exception) {
            ViewVisibility.setVisible(mainFragment.binding.mbAddCity, true)
            SessionDispatcher.dispatchEvent(mainFragment.Y(), "locateFail", "autoJumpToAddCityFail")
        }
    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
