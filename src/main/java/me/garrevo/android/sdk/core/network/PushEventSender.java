/*
 * Sends a push event upstream through Firebase Cloud Messaging on a background task rather than
 * over HTTP. The caller's Bundle is handed to a PushEventTask run by AsyncRunner; the task copies
 * every Bundle entry into a string map, builds a RemoteMessage addressed to the configured sender
 * id with the hash as message id, and sends it if PushClientFactory returns a messaging instance.
 */
package me.garrevo.android.sdk.core.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.garrevo.android.sdk.core.config.ConfigProvider;
import me.garrevo.android.sdk.core.push.messaging.PushClientFactory;
import me.garrevo.android.sdk.core.utils.AsyncRunner;

public class PushEventSender {

    private Bundle bundle;
    private Context context;

    public PushEventSender(Context context, Bundle bundle) {
        this.bundle = bundle;
        this.context = context;
    }

    public void send() {
        PushEventTask pushEventTask = new PushEventTask(this.bundle, this.context);
        AsyncRunner.execute(pushEventTask);
    }

    private static class PushEventTask extends AsyncTask<Void, Void, Void> {
        private Bundle bundle;
        private Context context;

        public PushEventTask(Bundle bundle, Context context) {
            this.bundle = bundle;
            this.context = context;
        }

        private Map<String, String> bundleToMap() {
            Map<String, String> ex = new HashMap<String, String>();
            Set<String> keys = this.bundle.keySet();
            Iterator<String> key = keys.iterator();

            while (key.hasNext()) {
                String e = key.next();
                // Values are turned into text by concatenation: an int 88 becomes "88" and a null
                // value becomes "null", so every entry survives as a string.
                ex.put(e, "" + this.bundle.get(e));
            }

            return ex;
        }

        protected Void doInBackground(Void... strings) {
            Map<String, String> bundleMap = this.bundleToMap();
            RemoteMessage.Builder messageBuilder = new RemoteMessage.Builder(ConfigProvider.getInstance().getSenderId() + "@gcm.googleapis.com");
            messageBuilder.setMessageId(this.bundle.getString("hash"));
            messageBuilder.setData(bundleMap);
            RemoteMessage message = messageBuilder.build();
            FirebaseMessaging gcm = PushClientFactory.createMessaging(this.context, ConfigProvider.getInstance().getSenderId());
            // When no messaging instance can be created the event is dropped without any error.
            if (gcm != null) {
                gcm.send(message);
            }

            return null;
        }
    }
}
