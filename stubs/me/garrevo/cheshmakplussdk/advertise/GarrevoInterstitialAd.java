// Stand-in for the ad SDK's interstitial (an ad service is not rebuilt): it loads on creation,
// answering on the main thread, and only while the SDK's advertising is enabled; show reports
// opened, then closed.
package me.garrevo.cheshmakplussdk.advertise;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import me.garrevo.android.sdk.core.Garrevo;

public class GarrevoInterstitialAd {
    private final InterstitialCallback callback;
    private boolean loaded;

    public GarrevoInterstitialAd(Context context, InterstitialCallback callback) {
        this.callback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Garrevo.isAdvertisesEnabled()) {
                    loaded = true;
                    GarrevoInterstitialAd.this.callback.onAdLoaded();
                } else {
                    GarrevoInterstitialAd.this.callback.onAdFailedToLoad();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        callback.onAdOpened();
        callback.onAdClosed();
    }
}
