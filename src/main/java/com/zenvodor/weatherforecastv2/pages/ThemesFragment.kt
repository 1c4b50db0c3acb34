/*
 * Shows three theme pages in a ViewPager2 with a radio-group toggle above them. setupViews first
 * takes the background resource from MainViewModel, then attaches the toggle listener, registers
 * the page callback and sets the adapter. Each page receives its position and that background as
 * arguments. onDestroyView unregisters the callback that setupViews registered.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentThemesBinding
import measurement.applyInsets
import ui.ThemeCheckedChangeListener
import app.forecast.ui.ThemesItemFragment
import app.weather.viewmodel.MainViewModel

class ThemesFragment : BindingFragment<FragmentThemesBinding>(ThemesBindingInflater) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val sharedViewModel by activityViewModels<MainViewModel>()

    override fun onDestroyView() {
        super.onDestroyView()
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    private var userScrolling = false
    /**
     * Overwritten in setupViews before the adapter is set, so every page is created with the value
     * returned by applyBackground.
     */
    private var defaultBackground: Int = R.drawable.content_pressed

    override fun setupToolbar() {
        binding.toolbar.setupToolbar(findNavController())
        binding.toolbar.applyInsets {}
    }

    override fun setupViews() {
        defaultBackground = sharedViewModel.applyBackground(binding.toggleButton, false)

        val themesCheckedChangeListener = ThemeCheckedChangeListener(binding)
        binding.toggleButton.setOnCheckedChangeListener(themesCheckedChangeListener)
        binding.pager.apply {
            registerOnPageChangeCallback(pageChangeListener)
            adapter = ThemesPagerAdapter(this@ThemesFragment)
        }
    }

    inner class ThemesPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Fixed at three pages, matching positions 0 to 2 handled in onPageSelected.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            val fragment = ThemesItemFragment()
            val bundle = Bundle()
            // The inner class reads defaultBackground when each page is created, not when the
            // adapter is built.
            bundle.putInt("ARG_PARAM1", position)
            bundle.putInt("ARG_PARAM2", defaultBackground)
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class ThemesPageChangeListener : ViewPager2.OnPageChangeCallback() {
        // Keeps the toggle in sync with the page only while the user is swiping
        override fun onPageSelected(position: Int) {
            // Trace: a drag sets userScrolling true. SETTLING is not handled, so the flag stays
            // true after release; onPageSelected(1) checks bt_widget, then IDLE clears it. Page
            // changes made without a drag leave the toggle untouched.
            if (userScrolling) {
                if (position == 0) {
                    binding.toggleButton.check(R.id.bt_icons)
                } else if (position == 1) {
                    binding.toggleButton.check(R.id.bt_widget)
                } else if (position == 2) {
                    binding.toggleButton.check(R.id.bt_notification)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> userScrolling = false
                ViewPager2.SCROLL_STATE_DRAGGING -> userScrolling = true
            }
        }
    }

    /**
     * Initialised during construction, before setupViews registers it; the same instance is
     * registered again for each new view.
     */
    private val pageChangeListener = ThemesPageChangeListener()


}
