/*
 * Forwards a RadioGroup's check to a ToggleView: the view's state is set first, and then its
 * onCheckedChange callback, if one is set, receives the same value.
 */
package callbacks

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ToggleLayoutBinding
import com.zenvodor.weatherforecastv2.view.ToggleView

/** A tap on either label of a ToggleView: moves the thumb there and reports checked = the end label. */
class CheckedChangeListener(
    private val view: ToggleView,
    private val layout: ToggleLayoutBinding,
    private val context: Context
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // RadioGroup.check() also reports the label it unchecks; passing that on wrote the other
        // value as well, and whichever write landed last won. Only the checked label is reported.
        if (group?.findViewById<RadioButton>(checkedId)?.isChecked != true) return
        // Any other checked id, the start label included, gives false.
        val checked = checkedId == R.id.rb_end
        view.setChecked(checked)
        // A null callback is skipped, and the state set above still stands.
        view.onCheckedChange?.invoke(checked)
    }
}
