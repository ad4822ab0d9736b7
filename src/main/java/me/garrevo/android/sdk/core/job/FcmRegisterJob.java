/*
 * A Runnable that hands its token to NetworkManager with a label made of tag and time joined by a
 * colon; for example tag "fcm" and time 42 give "fcm:42".
 */
package me.garrevo.android.sdk.core.job;

import me.garrevo.android.sdk.core.network.NetworkManager;

/**
 * Sends the FCM registration id to the server.
 */
public class FcmRegisterJob implements Runnable {
    private final String tag;
    private final String token;
    private final long time;

    public FcmRegisterJob(String tag, String token, long time) {
        this.tag = tag;
        this.token = token;
        this.time = time;
    }

    @Override
    public void run() {
        NetworkManager.getInstance().sendFcmRegistrationId(token, tag + ":" + time);
    }
}
