package me.garrevo.android.sdk.core.push.messaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import me.garrevo.android.sdk.core.log.DebugLog;

/**
 * Firebase messaging for the SDK's upstream messages, or null when Firebase can't start.
 */
public class PushClientFactory {
    public static FirebaseMessaging createMessaging(Context context, String senderId) {
        try {
            if (FirebaseApp.getApps(context).isEmpty() && FirebaseApp.initializeApp(context) == null)
                return null;
            return FirebaseMessaging.getInstance();
        } catch (Exception | LinkageError e) {
            // Without a Firebase project in the app's resources (google_app_id and the Play
            // services strings that its reader looks up), Firebase can't start.
            DebugLog.logError("PushClientFactory", "no messaging for sender " + senderId + ": " + e.getMessage());
            return null;
        }
    }
}
