package app.forecast.ui

import android.animation.Animator
import androidx.navigation.fragment.findNavController
import com.zenvodor.weatherforecastv2.pages.MainFragment
import measurement.setVisible
import app.session.SessionDispatcher

class AutoJumpAnimatorListener(val mainFragment: MainFragment):Animator.AnimatorListener {

    /**
     * When the failure animation ends, the add-city navigation is posted to the container's queue
     * instead of running inside the animator callback; a failed navigation shows the add-city button.
     */
    override fun onAnimationEnd(animation: Animator) {
        mainFragment.binding.container.post{
            try {
                val actionMainToAddCity =
                    ActionMainFragmentToCityAddFragment(true, true)
                mainFragment.Q?.findNavController()?.navigate(actionMainToAddCity)
            } catch (e: Exception) {
                mainFragment.binding.mbAddCity.setVisible(true)
                SessionDispatcher.dispatchEvent(mainFragment.Y(), "locateFail", "autoJumpToAddCityFail")
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
