/*
 * Handles pull-to-refresh on the web page. If the fragment was opened with a non-empty URL, the
 * web view reloads it. Otherwise, the fragment's HTML string is loaded again as text/html in UTF-8
 * with a null base URL.
 */
package app.forecast.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvodor.weatherforecastv2.pages.WebFragment;

import com.telvoria.weather.forecast.databinding.FragmentWebBinding;

public final class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebFragment fragment;
    public final FragmentWebBinding binding;

    public WebRefreshListener(final WebFragment webFragment, final FragmentWebBinding fragmentWebBinding) {
        this.fragment = webFragment;
        this.binding = fragmentWebBinding;
    }

    @Override
    public final void onRefresh() {
        WebFragment webFragment = this.fragment;
        FragmentWebBinding binding = this.binding;
        // An empty URL argument, such as "", means the page came from the fragment's HTML rather
        // than from a URL, so reload alone would not rebuild it.
        if (webFragment.getArgs().getUrl().length() > 0) {
            binding.webView.reload();
        } else {
            binding.webView.loadDataWithBaseURL(null, webFragment.getHtml(), "text/html", "utf-8", null);
        }
    }
}
