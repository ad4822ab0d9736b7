/*
 * Loads the address from the intent's s1 extra into a WebView that runs JavaScript, fits wide
 * pages to the screen and offers zoom controls; back finishes it as usual.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Dialog9 extends Activity {
    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog9);
        mWebView = findViewById(R.id.webViewa9);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.loadUrl(getIntent().getStringExtra("s1"));
    }
}
