package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

public class Dialog21 extends Activity {
    String pageHtml;
    String closeDelay;
    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog21);
        pageHtml = getIntent().getStringExtra("webscr");
        closeDelay = getIntent().getStringExtra("webscrtime");
        mWebView = findViewById(R.id.webViewa21);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getDataString());
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        try {
            mWebView.loadData( pageHtml,"text/html",null);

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

}
