package me.garrevo.android.sdk.advertise;

/**
 * use this interface to interact with user after advertise API requested
 */
public interface AdvertiseResponseListener {

    /**
     * Receives the raw response body as a string.
     */
    void onReadyResponse(String response);

    void onFailureResponse(Exception e);

}
