/*
 * Firebase hands each message to onMessageReceived on a background thread, and onCreate
 * initialises the SDK before any message arrives. Each received message is reported as delivered
 * through two NetworkManager calls and then passed with all its data to UiManager.showPush. New
 * tokens are only stored in Prefs.
 */
package me.garrevo.android.sdk.core.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.data.Prefs;
import me.garrevo.android.sdk.core.network.NetworkManager;
import me.garrevo.android.sdk.core.ui.UiManager;

/**
 * Receives the SDK's pushes, marked by a "garrevo" data key: reports their delivery and shows them.
 */
public class GarrevoFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
        Garrevo.initialize(this);
    }

    public boolean isGarrevoMessage(RemoteMessage remoteMessage) {
        return remoteMessage.getData().containsKey("garrevo");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String pushId = data.get("pushId");
        // The hash comes from the "hash" key, or from the Firebase message id when that key is
        // absent; pushId is null when the message lacks it.
        String hash = data.containsKey("hash") ? data.get("hash") : remoteMessage.getMessageId();
        NetworkManager.getInstance().sendPushDelivered(pushId, hash);
        NetworkManager.getInstance().sendGooglePushDelivered(pushId, hash);
        UiManager.showPush(this, data);
    }

    @Override
    public void onNewToken(String token) {
        // Stores the token in Prefs without sending it anywhere.
        Prefs.getInstance(this).setFcmRegId(token);
    }
}
