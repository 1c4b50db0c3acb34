/*
 * Maps the checked button of the themes page's radio group to the pager page that the button
 * stands for.
 */
package ui

import android.widget.RadioGroup
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentThemesBinding

/** The theme page's tabs: icons, widgets and notification styles are pager pages 0, 1 and 2. */
class ThemeCheckedChangeListener(private val binding: FragmentThemesBinding) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other checked id, including -1 when the group is cleared, leaves the pager on its
        // current page.
        when (checkedId) {
            R.id.bt_icons -> binding.pager.currentItem = 0
            R.id.bt_widget -> binding.pager.currentItem = 1
            R.id.bt_notification -> binding.pager.currentItem = 2
        }
    }
}
