/*
 * Each call inflates a new binding with no parent view, so there is a single shared instance only
 * because the lazy calls it once.
 */
package callbacks

import android.content.Context
import android.view.LayoutInflater
import com.telvoria.weather.forecast.databinding.ToggleLayoutBinding

/** Inflates ToggleView's inner layout (thumb and the two labels) when its lazy is first read. */
class ToggleLayoutInitializer(private val context: Context) : () -> ToggleLayoutBinding {
    override fun invoke(): ToggleLayoutBinding = ToggleLayoutBinding.inflate(LayoutInflater.from(context))
}
