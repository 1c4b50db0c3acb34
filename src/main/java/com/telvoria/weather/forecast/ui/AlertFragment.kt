/*
 * Shows one weather alert passed in through navigation arguments. The alert's localized
 * description becomes the title. Only the first entry of its area list fills the time, area,
 * description and level fields and sets the action bar title.
 */
package com.telvoria.weather.forecast.ui

import android.text.method.ScrollingMovementMethod
import androidx.navigation.fragment.navArgs
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.databinding.FragmentAlertBinding

class AlertFragment: BaseFragment<FragmentAlertBinding>() {
    override val layoutId: Int = R.layout.fragment_alert

    private val args: AlertFragmentArgs by navArgs()

    override fun initView() {
        val alert = args.alert

        binding.titleText.text = alert.description?.localized
        // With a null area list, the fields set in this block keep their layout defaults and the
        // action bar title is left unchanged.
        alert.area?.get(0)?.let {
            binding.timeText.text = it.text
            // Keep the first 19 characters of the ISO time and show a space instead of "T"
            binding.areaText.text = if (it.startTime.length >= 19) it.startTime.substring(0, 19).replace("T", " ") else ""
            // A time shorter than 19 characters shows empty text.
            binding.descriptionText.text = if (it.endTime.length >= 19) it.endTime.substring(0, 19).replace("T", " ") else ""
            binding.levelText.text = alert.source
            mainActivity.supportActionBar?.setTitle(it.name)
        }
        binding.timeText.movementMethod = ScrollingMovementMethod.getInstance()
    }
}
