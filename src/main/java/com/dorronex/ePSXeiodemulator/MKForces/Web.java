/*
 * Opens in a WebView the "linkpush" address, taken from the fetched config first, then from the
 * app's default shared preferences, then a fixed fallback address.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.garrevo.android.sdk.core.config.GarrevoConfig;

/**
 * Shows the page that the last push stored under "linkpush".
 */
public class Web extends Activity {
    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // The stored preference is only the default handed to GarrevoConfig, so a config that has
        // the key always wins.
        String link = GarrevoConfig.getString("linkpush", preferences.getString("linkpush", "http://site.example"));
        mWebView = findViewById(R.id.webViewweb);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(link);
    }
}
