/*
 * Posts one notification per call, with a title, text, subtext, a tap intent, an optional large
 * icon, up to two buttons that open links, and either a big-picture or a big-text style. Every
 * image comes through getBitmapFromURL, which downloads synchronously on the calling thread and
 * yields null on any failure, so a missing image only drops that part. The channel is created on
 * each post through channel, and one time-based id ties the notification to its three
 * pending-intent request codes.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts the push notifications that carry a big text or a big picture and two link buttons.
 */
public class NotificationUtils {
    private static final String TAG = "NotificationUtils";
    private static final String CHANNEL_ID = "push";
    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * Passes null as imageUrl, so getBitmapFromURL returns null at once and the notification takes
     * the big-text style with message2.
     */
    public void showNotificationMessage(String title, String message, String icon, Intent intent, String message2, String img, String butitle0, String icon1, String butIntent1, String butitle2, String icon2, String butIntent2, String sum) {
        showNotificationMessage(title, message, icon, intent, message2, img, butitle0, icon1, butIntent1, butitle2, icon2, butIntent2, sum, null);
    }

    public void showNotificationMessage(String title, String message, String icon, Intent intent, String message2, String img, String butitle0, String icon1, String butIntent1, String butitle2, String icon2, String butIntent2, String sum, String imageUrl) {
        // The current milliseconds modulo Integer.MAX_VALUE fit a non-negative int; two posts in
        // the same millisecond share the id, and the second replaces the first.
        int id = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        // setAutoCancel removes the notification once its content is tapped, which fires intent
        // through a PendingIntent keyed by id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channel(mContext))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(sum)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The large icon prefers icon and falls back to img; if neither loads, no large icon is
        // set.
        Bitmap large = getBitmapFromURL(icon);
        if (large == null) large = getBitmapFromURL(img);
        if (large != null) builder.setLargeIcon(large);
        // Request codes id + 1 and id + 2 keep each button's PendingIntent distinct from the
        // content one and from each other, so FLAG_UPDATE_CURRENT doesn't overwrite one with
        // another.
        addLinkButton(builder, id + 1, butitle0, icon1, butIntent1);
        addLinkButton(builder, id + 2, butitle2, icon2, butIntent2);
        // Only a picture that actually loads switches the style; otherwise message2 is shown as
        // big text, both with sum as summary.
        Bitmap picture = getBitmapFromURL(imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(sum));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message2).setSummaryText(sum));
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }

    /**
     * A button is added only when both its title and link are present; a missing or unloadable
     * icon still adds it, with a null icon.
     */
    private void addLinkButton(NotificationCompat.Builder builder, int requestCode, String title, String iconUrl, String link) {
        if (title == null || link == null) return;
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bitmap bitmap = getBitmapFromURL(iconUrl);
        IconCompat iconCompat = bitmap == null ? null : IconCompat.createWithBitmap(bitmap);
        builder.addAction(new NotificationCompat.Action.Builder(iconCompat, title,
                PendingIntent.getActivity(mContext, requestCode, open, PendingIntent.FLAG_UPDATE_CURRENT)).build());
    }

    /**
     * Makes the channel that the push notifications are posted to (Android 8 posts none without
     * one), and gives its id.
     */
    public static String channel(Context context) {
        // Calling this on every post is allowed: for an existing id the platform only updates the
        // name and keeps the user's settings, and before Android 8 it does nothing.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.app_name)).build());
        return CHANNEL_ID;
    }

    /**
     * Loads an image from its URL, or gives null when it can't be had.
     */
    public static Bitmap getBitmapFromURL(String src) {
        // Null or empty src returns at once, which is how optional images are skipped without a
        // network attempt.
        if (src == null || src.isEmpty()) return null;
        try {
            URLConnection connection = new URL(src).openConnection();
            // Connecting and reading each wait up to 10 seconds, so one image can hold the calling
            // thread about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream input = connection.getInputStream()) {
                // decodeStream itself gives null for data it can't decode, which callers treat
                // like a failed download.
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or a refused connection, is logged with its
            // address and turned into null.
            Log.e(TAG, "Image not loaded: " + src, e);
            return null;
        }
    }
}
