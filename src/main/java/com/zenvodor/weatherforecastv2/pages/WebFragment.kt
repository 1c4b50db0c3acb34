/*
 * Shows web content in a WebView with a toolbar, a progress bar and swipe-to-refresh, driven by
 * navigation arguments. onPrepareView titles the toolbar. initUI wires the WebView clients, the
 * refresh listener and a back handler, then loads either the url argument or a bundled HTML page
 * filled in with the lat and lon arguments. The page text is built on the IO dispatcher and handed
 * to the WebView on the main thread.
 */
package com.zenvodor.weatherforecastv2.pages

import android.annotation.SuppressLint
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BindingFragment
import com.telvoria.weather.forecast.databinding.FragmentWebBinding
import measurement.applyInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.forecast.ui.WebFragmentArgs
import app.forecast.ui.WebRefreshListener

class WebFragment :
  BindingFragment<FragmentWebBinding>(WebFragmentBindingInflater) {

  val args by navArgs<WebFragmentArgs>()
  /**
   * Stays empty unless the bundled-page path runs. On that path it keeps the last filled-in page.
   */
  var html = ""

  override fun onPrepareView() {
    setupToolbar(binding.toolbar, args.title)
    binding.toolbar.applyInsets(WebFragmentInsetListener)
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun initUI() {
    val binding = this.binding
    binding.apply {
      webView.settings.javaScriptEnabled = true
      webView.webViewClient = WebViewClient()
      webView.webChromeClient = WebFragmentChromeClient(this)
      refreshLayout.setOnRefreshListener(WebRefreshListener(this@WebFragment, this))
    }

    // Back first steps through the WebView's own history and leaves the screen only when there is
    // nothing left to go back to. Passing this ties the callback to the fragment's lifecycle.
    baseActivity.onBackPressedDispatcher.addCallback(this) {
      if (binding.webView.canGoBack()) binding.webView.goBack()
      else findNavController().navigateUp()
    }

    // An empty url argument is what selects the bundled-page path.
    if (args.url.isNotEmpty()) {
      binding.webView.loadUrl(args.url)
    } else {
      // Without a URL, the bundled radar page is filled in and shown
      lifecycleScope.launch(Dispatchers.IO) {
        // The asset is read fully and closed by use, and then each placeholder token is replaced
        // in turn with a fixed value or a navigation argument.
        html = baseActivity.assets.open("windy/windy.html")
          .bufferedReader().use { it.readText() }
          .replace("LEO_RADAR_KEY", "RADAR_API_KEY_PLACEHOLDER")
          .replace("[activity_lat]", args.lat)
          .replace("[activity_lon]", args.lon)
          .replace("[activity_hour_format]", "24H")

        // WebView methods must be called on the main thread, so the load switches back from IO.
        withContext(Dispatchers.Main) {
          binding.webView.loadDataWithBaseURL(
            null, html, "text/html", "utf-8", null
          )
        }
      }
    }
  }

  /**
   * The WebView is destroyed before the base class tears down the view.
   */
  override fun onDestroyView() {
    binding.webView.destroy()
    super.onDestroyView()
  }
}
