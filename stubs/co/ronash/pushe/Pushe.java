// Stand-in for the client of the Pushe push service: a small working replacement with the calls
// that the app makes. It takes only the messages marked as its own (a "pushe" data key).
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class Pushe {
    private static final String TAG = "Pushe";

    public static FcmHandler getFcmHandler(Context context) {
        return new FcmHandler(context);
    }

    public static class FcmHandler {
        private final SharedPreferences store;

        FcmHandler(Context context) {
            store = context.getSharedPreferences("pushe", Context.MODE_PRIVATE);
        }

        /**
         * Consumes a message marked for this service, keeping its payload as the last one
         * received; any other message is left to the caller.
         */
        public boolean onMessageReceived(RemoteMessage message) {
            String payload = message.getData().get("pushe");
            if (payload == null) return false;
            store.edit().putString("last_message", payload).apply();
            Log.i(TAG, "message consumed: " + message.getMessageId());
            return true;
        }

        public void onNewToken(String token) {
            store.edit().putString("token", token).apply();
        }

        public void onMessageSent(String id) {
            Log.i(TAG, "message sent: " + id);
        }

        public void onSendError(String id, Exception exception) {
            Log.w(TAG, "message not sent: " + id, exception);
        }

        public void onDeletedMessages() {
            Log.i(TAG, "messages deleted on the server");
        }
    }
}
