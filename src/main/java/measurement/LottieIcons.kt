/*
 * Icon and coroutine helpers for the weather fragments. setLottieIcon maps a style index to one of
 * four icon sets, and viewScope ties coroutine work to the fragment's view rather than to the
 * fragment.
 */
package measurement

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.config.pickByIconIndex
import app.config.weatherIconSetFour
import app.config.weatherIconSetOne
import app.config.weatherIconSetThree
import app.config.weatherIconSetTwo
import com.airbnb.lottie.LottieAnimationView

/**
 * The list order defines the style numbers: index 0 is set one through index 3 for set four.
 */
private val iconStyles = listOf(weatherIconSetOne, weatherIconSetTwo, weatherIconSetThree, weatherIconSetFour)

/**
 * Shows the weather icon code in the chosen icon style (0-3, the icon-style setting). The styles'
 * art is the placeholder table of app.config; an unknown style uses the first.
 */
fun LottieAnimationView.setLottieIcon(style: Int, icon: Int) {
    // Stops any running animation before the view is switched to a still image.
    cancelAnimation()
    // getOrElse guards the index, so a style of -1 or 4 falls back to the first set instead of
    // throwing.
    setImageResource(icon.pickByIconIndex(iconStyles.getOrElse(style) { iconStyles[0] }))
}

/** The scope of the fragment's view: its jobs end when the view is destroyed. */
fun Fragment.viewScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope
