/*
 * Callback for an SDK id request, given either the received id or the error that stopped it.
 */
package me.garrevo.android.sdk.core.network;

public interface GarrevoIDResponseListener {
    void onGarrevoIdReceived(String sdkId);

    void onError(Throwable error);
}
