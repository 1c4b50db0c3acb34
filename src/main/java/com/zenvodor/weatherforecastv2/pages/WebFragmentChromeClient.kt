/*
 * Mirrors WebView load progress into the binding. Below 100 the bar is shown with the current
 * value, and at 100 the bar is hidden and the swipe-refresh spinner is stopped.
 */
package com.zenvodor.weatherforecastv2.pages

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.telvoria.weather.forecast.databinding.FragmentWebBinding
import measurement.setGone
import measurement.setVisible

class WebFragmentChromeClient(private val binding: FragmentWebBinding) : WebChromeClient() {
  override fun onProgressChanged(view: WebView, newProgress: Int) {
    with(binding) {
      if (newProgress == 100) {
        progressBar.setGone(true)
        refreshLayout.isRefreshing = false
      } else {
        progressBar.setVisible(true)
        progressBar.progress = newProgress
      }
    }
    super.onProgressChanged(view, newProgress)
  }
}
