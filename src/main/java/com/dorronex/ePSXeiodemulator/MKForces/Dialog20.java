package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

public class Dialog20 extends Activity {
    String pageUrl;
    String closeDelay;
    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog20);
        pageUrl = getIntent().getStringExtra("webcrpt");
        closeDelay = getIntent().getStringExtra("webcrpttime");
        mWebView = findViewById(R.id.webViewa20);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getDataString());
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        try {
            mWebView.loadUrl(pageUrl);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    System.exit(0);
                }
            }, Integer.parseInt(closeDelay));
        }
        catch (Exception e)
        {

        }

    }

    @Override
    public void onBackPressed() {
        return;
    }

}
