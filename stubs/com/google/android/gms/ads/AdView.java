// Stand-in for the Google Mobile Ads service: a banner view that shows a plain strip once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setText("Ad " + adUnitId);
        float density = getResources().getDisplayMetrics().density;
        if (adSize.width > 0) setMinWidth((int) (adSize.width * density));
        setMinHeight((int) (adSize.height * density));
    }
}
