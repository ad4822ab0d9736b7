// Stand-in for the ad SDK's interstitial (an ad service is not rebuilt): the events it reports.
package me.garrevo.cheshmakplussdk.advertise;

public interface InterstitialCallback {
    void onAdOpened();

    void onAdFailedToLoad();

    void onAdLoaded();

    void onAdClosed();
}
