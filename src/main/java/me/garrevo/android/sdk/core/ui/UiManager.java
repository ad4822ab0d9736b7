/*
 * Posts an SDK push as a system notification on the "garrevo" channel. Tapping it opens the app's
 * launch activity. It then records the push's "pv" value and counts the posts. showPush reads
 * title, content, pushId and pv from the data map. It locks on the class, and the two getters read
 * back what the last call stored.
 */
package me.garrevo.android.sdk.core.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Map;

import android.app.PendingIntent;

/**
 * Shows the SDK's pushes and remembers the view ("pv") of the last one and how many were shown.
 */
public class UiManager {
    /**
     * Starts as "0" and falls back to "0" when a push has no "pv" key. A "pv" key mapped to null
     * stores null.
     */
    private static String pushView = "0";
    /**
     * Incremented once per showPush call. As an int it wraps after Integer.MAX_VALUE calls.
     */
    private static int pushViewNumber;

    public static String getPushView() {
        return pushView;
    }

    public static int getPushViewNumber() {
        return pushViewNumber;
    }

    public static synchronized void showPush(Context context, Map<String, String> data) {
        // Null when the package has no launcher activity. The notification is then posted with no
        // tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Android 8 posts no notification without a channel.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
                "garrevo", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getApplicationInfo().loadLabel(context.getPackageManager())).build());
        // Uses the channel id created just above. The title and text come straight from the map
        // and may be null.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "garrevo")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("content"))
                .setAutoCancel(true);
        if (open != null)
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the hash of the pushId text, so a later push with the same pushId replaces the
        // earlier one. A missing pushId becomes the text "null", so all such pushes share one id.
        manager.notify(("" + data.get("pushId")).hashCode(), builder.build());
        pushView = data.containsKey("pv") ? data.get("pv") : "0";
        pushViewNumber++;
    }
}
