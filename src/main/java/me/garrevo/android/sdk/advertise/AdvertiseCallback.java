package me.garrevo.android.sdk.advertise;

import android.os.Bundle;

/**
 * Receives the result of an advertise request: "responseCode" and "response".
 */
public interface AdvertiseCallback {
    void onResult(Bundle resultData);
}
