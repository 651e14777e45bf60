/*
 * Keeps link clicks inside the help WebView. Each URL is loaded in the same view, and returning
 * true marks the load as handled by this client.
 */
package com.dordevio.mojing.mainactivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpsWebViewClient extends WebViewClient {

    final HelpsActivity activity;

    HelpsWebViewClient(HelpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
