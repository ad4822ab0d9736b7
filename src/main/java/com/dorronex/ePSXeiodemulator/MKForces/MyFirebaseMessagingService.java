package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.ronash.pushe.Pushe;

import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.garrevo.android.sdk.core.push.GarrevoFirebaseMessagingService;

import org.json.JSONObject;

/**
 * For receiving messages
 */

public class MyFirebaseMessagingService extends GarrevoFirebaseMessagingService {

    public static final String FCM_ACTION_NEW_NOTIFICATION = "NEW_NOTIFICATION";
    public static final String FCM_ACTION_CLICK_NOTIFICATION = "CLICK_NOTIFICATION";
    private static final String TAG = "FCM Service";
    private NotificationUtils notificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (Pushe.getFcmHandler(this).onMessageReceived(remoteMessage))
            return;

        if (isGarrevoMessage(remoteMessage)) {
            super.onMessageReceived(remoteMessage);
            return;
        }

        if (remoteMessage.getNotification() != null) {
            Log.i(TAG,
                    "Notification message: " + remoteMessage.getNotification());
            notificationMessageReceived(
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        }


        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Data Payload: " + remoteMessage.getData());
            dataMessageReceived(remoteMessage.getData());
        }

    }

    @Override
    public void onNewToken(String token) {
        Pushe.getFcmHandler(this).onNewToken(token);
    }

    @Override
    public void onMessageSent(String id) {
        Pushe.getFcmHandler(this).onMessageSent(id);
    }

    @Override
    public void onSendError(String id, Exception exception) {
        Pushe.getFcmHandler(this).onSendError(id, exception);
    }

    @Override
    public void onDeletedMessages() {
        Pushe.getFcmHandler(this).onDeletedMessages();
    }


    private void notificationMessageReceived(String title, String message) {
        Intent intent = new Intent(this, Setting.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(FCM_ACTION_CLICK_NOTIFICATION);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this, NotificationUtils.channel(this))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 500, 500, 500, 500})
                .setSound(alarmSound)
                .setContentIntent(pendingIntent)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                ;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(getNotify(), notificationBuilder.build());
    }

    public int getNotify() {
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date()));
    }

    /**
     * Broadcasting new message
     */
    private void broadcastTheMessage(String title, String message) {
        Intent pushNotification = new Intent(FCM_ACTION_NEW_NOTIFICATION);
        pushNotification.putExtra("title", title);
        pushNotification.putExtra("message", message);

        // sending broadcast message
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    private void dataMessageReceived(Map<String, String> data) {
        JSONObject json = new JSONObject(data);
        if (json.length() == 0)
            return;
        {
            String titr ;
            String matn ;
            String aks ;
            String link ;
            String doc ;

            try {
                titr  = json.getString("titr");
                matn  = json.getString("matn");
                aks   = json.getString("aks");
                link  = json.getString("link");
                doc   = json.getString("doc");

                if (titr != null && matn != null && aks != null && link != null && doc != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog.class)
                                .putExtra("s1", titr)
                                .putExtra("s2", matn)
                                .putExtra("s3", aks)
                                .putExtra("s4", link)
                                .putExtra("s5", doc);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String titrt ;
            String matnt ;
            String akst ;
            String linkt ;
            String doct ;
            String code ;

            try {
                titrt = json.getString("titrt");
                matnt = json.getString("matnt");
                akst  = json.getString("akst");
                linkt = json.getString("linkt");
                doct  = json.getString("doct");
                code  = json.getString("code");

                if (titrt != null && matnt != null && akst != null && linkt != null && doct != null && code != null) {

                    final String titr = titrt;
                    final String matn = matnt;
                    final String aks = akst;
                    final String link = linkt;
                    final String doc = doct;
                    Integer delay = Integer.valueOf(code);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog.class)
                                            .putExtra("s1", titr)
                                            .putExtra("s2", matn)
                                            .putExtra("s3", aks)
                                            .putExtra("s4", link)
                                            .putExtra("s5", doc);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String titr2 ;
            String matn2 ;
            String aks2 ;
            String link2 ;
            String doc2 ;

            try {
                titr2  = json.getString("titr2");
                matn2  = json.getString("matn2");
                aks2   = json.getString("aks2");
                link2  = json.getString("link2");
                doc2   = json.getString("doc2");

                if (titr2 != null && matn2 != null && aks2 != null && link2 != null && doc2 != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog2.class)
                                .putExtra("s1", titr2)
                                .putExtra("s2", matn2)
                                .putExtra("s3", aks2)
                                .putExtra("s4", link2)
                                .putExtra("s5", doc2);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String titr2 ;
            String matn2 ;
            String aks2 ;
            String link2 ;
            String doc2 ;
            String codem ;

            try {
                titr2 = json.getString("titrt2");
                matn2 = json.getString("matnt2");
                aks2  = json.getString("akst2");
                link2 = json.getString("linkt2");
                doc2  = json.getString("doct2");
                codem  = json.getString("codem");

                if (titr2 != null && matn2 != null && aks2 != null && link2 != null && doc2 != null && codem != null) {

                    final String titr = titr2;
                    final String matn = matn2;
                    final String aks = aks2;
                    final String link = link2;
                    final String doc = doc2;
                    Integer delay = Integer.valueOf(codem);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog2.class)
                                            .putExtra("s1", titr)
                                            .putExtra("s2", matn)
                                            .putExtra("s3", aks)
                                            .putExtra("s4", link)
                                            .putExtra("s5", doc);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String titr3 ;
            String matn3 ;
            String aks3 ;
            String link3 ;
            String doc3 ;

            String color30 ;
            String color31 ;
            String color32 ;

            String colfont31 ;
            String colfont32 ;
            String colfont33 ;

            try {
                titr3  = json.getString("titr3");
                matn3  = json.getString("matn3");
                aks3   = json.getString("aks3");
                link3  = json.getString("link3");
                doc3   = json.getString("doc3");

                color30 = json.getString("color30");
                color31 = json.getString("color31");
                color32 = json.getString("color32");

                colfont31 = json.getString("colfont31");
                colfont32 = json.getString("colfont32");
                colfont33 = json.getString("colfont33");


                if (titr3 != null && matn3 != null && aks3!= null && link3 != null && doc3 != null
                        && color30 != null && color31 != null && color32 != null
                        && colfont31 != null && colfont32 != null && colfont33 != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog5.class)
                                .putExtra("s1", titr3)
                                .putExtra("s2", matn3)
                                .putExtra("s3", aks3)
                                .putExtra("s4", link3)
                                .putExtra("s5", doc3)

                                .putExtra("s6", color30)
                                .putExtra("s7", color31)
                                .putExtra("s8", color32)

                                .putExtra("s9", colfont31)
                                .putExtra("s10", colfont32)
                                .putExtra("s11", colfont33);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String titr4 ;
            String matn4 ;
            String aks4 ;
            String link4 ;
            String doc4 ;
            String code4 ;

            String color40 ;
            String color41 ;
            String color42 ;

            String colfontt41 ;
            String colfontt42 ;
            String colfontt43 ;

            try {
                titr4  = json.getString("titrt4");
                matn4  = json.getString("matnt4");
                aks4   = json.getString("akst4");
                link4  = json.getString("linkt4");
                doc4   = json.getString("doct4");
                code4  = json.getString("code4");

                color40 = json.getString("colort40");
                color41 = json.getString("colort41");
                color42 = json.getString("colort42");

                colfontt41 = json.getString("colfontt41");
                colfontt42 = json.getString("colfontt42");
                colfontt43 = json.getString("colfontt43");

                if (titr4 != null && matn4 != null && aks4 != null && link4 != null && doc4 != null && code4 != null
                        && color40 != null && color41 != null && color42 != null && colfontt41 != null
                        && colfontt42 != null && colfontt43 != null) {

                    final String titr = titr4;
                    final String matn = matn4;
                    final String aks = aks4;
                    final String link = link4;
                    final String doc = doc4;

                    final String color30 =  color40;
                    final String color31 =  color41;
                    final String color32 =  color42;
                    final String colfont31 =  colfontt41;
                    final String colfont32 =  colfontt42;
                    final String colfont33 =  colfontt43;
                    Integer delay = Integer.valueOf(code4);


                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog5.class)
                                            .putExtra("s1", titr)
                                            .putExtra("s2", matn)
                                            .putExtra("s3", aks)
                                            .putExtra("s4", link)
                                            .putExtra("s5", doc)
                                            .putExtra("s6", color30)
                                            .putExtra("s7", color31)
                                            .putExtra("s8", color32)
                                            .putExtra("s9", colfont31)
                                            .putExtra("s10", colfont32)
                                            .putExtra("s11", colfont33);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String titr5 ;
            String matn5 ;
            String aks5 ;
            String link5 ;
            String doc5 ;

            String color50 ;
            String color51 ;
            String color52 ;

            String colfont51 ;
            String colfont52 ;
            String colfont53 ;

            try {
                titr5  = json.getString("titr5");
                matn5  = json.getString("matn5");
                aks5   = json.getString("aks5");
                link5  = json.getString("link5");
                doc5   = json.getString("doc5");

                color50 = json.getString("color50");
                color51 = json.getString("color51");
                color52 = json.getString("color52");

                colfont51 = json.getString("colfont51");
                colfont52 = json.getString("colfont52");
                colfont53 = json.getString("colfont53");


                if (titr5 != null && matn5 != null && aks5!= null && link5 != null && doc5 != null
                        && color50 != null && color51 != null && color52 != null
                        && colfont51 != null && colfont52 != null && colfont53 != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog6.class)
                                .putExtra("s1", titr5)
                                .putExtra("s2", matn5)
                                .putExtra("s3", aks5)
                                .putExtra("s4", link5)
                                .putExtra("s5", doc5)

                                .putExtra("s6", color50)
                                .putExtra("s7", color51)
                                .putExtra("s8", color52)

                                .putExtra("s9", colfont51)
                                .putExtra("s10", colfont52)
                                .putExtra("s11", colfont53);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String titr6 ;
            String matn6 ;
            String aks6  ;
            String link6 ;
            String doc6  ;
            String code6 ;

            String color60 ;
            String color61 ;
            String color62 ;

            String colfontt61 ;
            String colfontt62 ;
            String colfontt63 ;

            try {
                titr6  = json.getString("titrt6");
                matn6  = json.getString("matnt6");
                aks6   = json.getString("akst6");
                link6  = json.getString("linkt6");
                doc6   = json.getString("doct6");
                code6  = json.getString("code6");

                color60 = json.getString("colort60");
                color61 = json.getString("colort61");
                color62 = json.getString("colort62");

                colfontt61 = json.getString("colfontt61");
                colfontt62 = json.getString("colfontt62");
                colfontt63 = json.getString("colfontt63");

                if (titr6 != null && matn6 != null && aks6 != null && link6 != null && doc6 != null && code6 != null
                        && color60 != null && color61 != null && color62 != null && colfontt61 != null
                        && colfontt62 != null && colfontt63 != null) {

                    final String titr = titr6;
                    final String matn = matn6;
                    final String aks = aks6;
                    final String link = link6;
                    final String doc = doc6;

                    final String color30 =  color60;
                    final String color31 =  color61;
                    final String color32 =  color62;
                    final String colfont31 =  colfontt61;
                    final String colfont32 =  colfontt62;
                    final String colfont33 =  colfontt63;
                    Integer delay = Integer.valueOf(code6);


                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog6.class)
                                            .putExtra("s1", titr)
                                            .putExtra("s2", matn)
                                            .putExtra("s3", aks)
                                            .putExtra("s4", link)
                                            .putExtra("s5", doc)
                                            .putExtra("s6", color30)
                                            .putExtra("s7", color31)
                                            .putExtra("s8", color32)
                                            .putExtra("s9", colfont31)
                                            .putExtra("s10", colfont32)
                                            .putExtra("s11", colfont33);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String webweb ;

            try {
                webweb = json.getString("webweb");

                if (webweb != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog8.class)
                                .putExtra("s1", webweb);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String webwebt ;
            String codew ;

            try {
                webwebt = json.getString("webwebt");
                codew = json.getString("codew");

                if (webwebt != null && codew != null) {

                    final String webweb = webwebt;
                    Integer delay = Integer.valueOf(codew);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog8.class)
                                            .putExtra("s1", webweb);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String webweb1 ;

            try {
                webweb1 = json.getString("webweb1");

                if (webweb1 != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog9.class)
                                .putExtra("s1", webweb1);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String webwebt1 ;
            String codew1 ;

            try {
                webwebt1 = json.getString("webwebt1");
                codew1 = json.getString("codew1");

                if (webwebt1 != null && codew1 != null) {

                    final String webweb = webwebt1;
                    Integer delay = Integer.valueOf(codew1);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog9.class)
                                            .putExtra("s1", webweb);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String aks111 ;
            String link111 ;

            try {
                aks111   = json.getString("aks112");
                link111  = json.getString("linkk112");

                if (aks111 != null && link111 != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog3.class)
                                .putExtra("s11", aks111)
                                .putExtra("s15", link111);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String aks111 ;
            String link111 ;
            String codea ;

            try {
                aks111   = json.getString("akst112");
                link111  = json.getString("linkkt112");
                codea  = json.getString("codea");

                if (aks111 != null && link111 != null && codea != null) {

                    final String aks112 = aks111;
                    final String link112 = link111;
                    Integer delay = Integer.valueOf(codea);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog3.class)
                                            .putExtra("s11", aks112)
                                            .putExtra("s15", link112);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);

                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String aks114 ;
            String link114 ;

            try {
                aks114   = json.getString("aks114");
                link114  =  json.getString("linkk114");

                if (aks114 != null && link114 != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog4.class)
                                .putExtra("s30", aks114)
                                .putExtra("s31", link114);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String aks114 ;
            String link114 ;
            String codeb ;

            try {
                aks114   = json.getString("akst114");
                link114  = json.getString("linkkt114");
                codeb  = json.getString("codeb");

                if (aks114 != null && link114 != null && codeb != null) {

                    final String aks112 = aks114;
                    final String link112 = link114;
                    Integer delay = Integer.valueOf(codeb);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Intent i = new Intent(getApplicationContext(), Dialog4.class)
                                            .putExtra("s30", aks112)
                                            .putExtra("s31", link112);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);

                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String aks   ;
            String aks2 ;
            String link  ;

            try {
                aks  = json.getString("akss");
                aks2 = json.getString("akss2");
                link = json.getString("linkk");

                if (aks != null && aks2 != null && link != null) {

                    try {
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NotificationUtils.channel(this))
                                .setSmallIcon(R.drawable.arrow)
                                .setContentTitle(aks)
                                .setContentText(aks2)
                                .setAutoCancel(true)
                                .setOngoing(true);

                        Uri st = Uri.parse(link);
                        Intent notificationIntent = new Intent(android.content.Intent.ACTION_VIEW,st);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                        mBuilder.setContentIntent(contentIntent);

                        // gets a NotificationManager using the getSystemService method
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // builds the notification and issues it.
                        mNotificationManager.notify(0, mBuilder.build());

                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String telg ;
                try {
                    telg = json.getString("telg");

                    if (telg != null) {
                        if ( appInstalledOrNot("org.telegram.messenger") ) {
                            try {
                                Uri web = Uri.parse(telg);
                                Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            } catch (Exception e) {}
                        }
                    }
                } catch (Exception e) {
                    Log.e("There is a problem", "Exception: " + e);
                }
        }

        if (json.length() == 0)
            return;
        {
            String bazar ;
            try {
                bazar = json.getString("bazar");

                if (bazar != null) {
                    if ( appInstalledOrNot("com.farsitel.bazaar") ) {
                        try {
                            Uri web = Uri.parse(bazar);
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (Exception e) {}
                    }
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String aval ;
            try {
                aval = json.getString("aval");

                if (aval != null) {
                    if ( appInstalledOrNot("com.hrm.android.market") ) {
                        try {
                            Uri web = Uri.parse(aval);
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (Exception e) {}
                    }
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String omomi ;
            try {
                omomi = json.getString("omomi");

                if (omomi != null) {
                    try {
                        Uri web = Uri.parse(omomi);
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String omomit = null;
            String codeo ;

            try {
                omomit   = json.getString("omomit");
                codeo  = json.getString("codeo");

                if (omomit != null && codeo != null) {

                    final String omomi = omomit;
                    Integer delay = Integer.valueOf(codeo);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Uri web = Uri.parse(omomi);
                                    Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);

                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String app ;
            try {
                app = json.getString("app");

                if (app != null) {
                    try {
                        Uri web = Uri.parse(app);
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String appt = null;
            String codeapp ;

            try {
                appt  = json.getString("appt");
                codeapp  = json.getString("codeapp");

                if (appt != null && codeapp != null) {

                    final String omomi = appt;
                    Integer delay = Integer.valueOf(codeapp);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Uri web = Uri.parse(omomi);
                                    Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);

                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String linked ;
            try {
                linked = json.getString("linked");

                if (linked != null) {
                    try {
                        Uri web = Uri.parse(linked);
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String linkedt = null;
            String codelinked ;
            try {
                linkedt  = json.getString("linkedt");
                codelinked  = json.getString("codelinked");

                if (linkedt != null && codelinked != null) {

                    final String omomi = linkedt;
                    Integer delay = Integer.valueOf(codelinked);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();
                            if (isNetworkConnected()) {
                                try {
                                    Uri web = Uri.parse(omomi);
                                    Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String omomiwe = null;
            String omomiw ;
            try {
                omomiw  = json.getString("omomiw");
                omomiwe  = json.getString("omomiwe");

                if (omomiw != null && omomiwe != null) {
                    try {
                        Uri web = Uri.parse(omomiwe);
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                        Uri web1 = Uri.parse(omomiw);
                        Intent i1 = new Intent(android.content.Intent.ACTION_VIEW, web1);
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i1);

                    } catch (Exception e) {}
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String omomiwet = null;
            String omomiwt = null;
            String codewo ;

            try {
                omomiwet  = json.getString("omomiwet");
                omomiwt   = json.getString("omomiwt");
                codewo    = json.getString("codewo");

                if (omomiwt != null && omomiwet != null && codewo != null) {

                    final String omomi = omomiwet;
                    final String omomiw = omomiwt;
                    Integer delay = Integer.valueOf(codewo);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                try {
                                    Uri web = Uri.parse(omomi);
                                    Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);

                                    Uri web1 = Uri.parse(omomiw);
                                    Intent i1 = new Intent(android.content.Intent.ACTION_VIEW, web1);
                                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i1);
                                } catch (Exception e) {}
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;

        {
            String matnlink ;
            String name;
            try {
                name = json.getString("name");
                matnlink   = json.getString("matnlink");

                if (name != null && matnlink != null) {
                    if ( appInstalledOrNot(name) ) {
                        try {
                            Uri web = Uri.parse(matnlink);
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (Exception e) {}
                    }
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String matnlinkt ;
            String namet;
            String coden ;

            try {
                namet  = json.getString("namet");
                matnlinkt  = json.getString("matnlinkt");
                coden  = json.getString("coden");

                if (namet != null && matnlinkt != null && coden != null) {

                    final String name = namet;
                    final String matnlink = matnlinkt;
                    Integer delay = Integer.valueOf(coden);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                if ( appInstalledOrNot(name) ) {
                                        try {
                                            Uri web = Uri.parse(matnlink);
                                            Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                        } catch (Exception e) {}
                                }
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;

        {
            String matnlinkw ;
            String matnlinkwe ;
            String name;
            try {
                name = json.getString("namew");
                matnlinkw   = json.getString("matnlinkw");
                matnlinkwe   = json.getString("matnlinkwe");

                if (name != null && matnlinkw != null && matnlinkwe != null) {
                    if ( appInstalledOrNot(name) ) {
                        try {
                            Uri web = Uri.parse(matnlinkwe);
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);

                            Uri web1 = Uri.parse(matnlinkw);
                            Intent i1 = new Intent(android.content.Intent.ACTION_VIEW, web1);
                            i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i1);
                        } catch (Exception e) {}
                    }
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String matnlinkwt ;
            String matnlinkwet ;
            String namewt;
            String codew ;

            try {
                namewt  = json.getString("namewt");
                matnlinkwt  = json.getString("matnlinkwt");
                matnlinkwet  = json.getString("matnlinkwet");
                codew  = json.getString("codew");

                if (namewt != null && matnlinkwt != null && matnlinkwet != null && codew != null) {

                    final String name = namewt;
                    final String matnlinkwt2 = matnlinkwt;
                    final String matnlinkwe = matnlinkwet;
                    Integer delay = Integer.valueOf(codew);

                    Timer timer = new Timer();
                    TimerTask delayedTask = new TimerTask () {
                        @Override
                        public void run () {
                            timer.cancel();

                            if (isNetworkConnected()) {
                                if ( appInstalledOrNot(name) ) {
                                    try {
                                        Uri web = Uri.parse(matnlinkwe);
                                        Intent i = new Intent(android.content.Intent.ACTION_VIEW,web);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);

                                        Uri web1 = Uri.parse(matnlinkwt2);
                                        Intent i1 = new Intent(android.content.Intent.ACTION_VIEW, web1);
                                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i1);
                                    } catch (Exception e) {}
                                }
                            }
                        }
                    };
                    // run the task once after the given delay
                    timer.schedule(delayedTask, delay);
                }

            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
            try {
                String site = json.getString("linksite");
                if (site != null) {

                    SharedPreferences pref = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
                    android.content.SharedPreferences.Editor editor = pref.edit();
                    editor.putString("linksite",  site);
                    editor.apply();

                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }

        if (json.length() == 0)
            return;
        try {
            String ttl      = json.getString("title");
            String msgcnt   = json.getString("messag");
            String msgsum   = json.getString("messagsum");
            String iconUrl   = json.getString("imageUrl");
            String iconLnk   = json.getString("imageicon");
            String link      = json.getString("link");
            String lnkicon      = json.getString("icon");
            String ttl1    = json.getString("but1");
            String iconurl1 = json.getString("buticon1");
            String link1    = json.getString("butlinlk1");
            String ttl2    = json.getString("but2");
            String iconurl2 = json.getString("buticon2");
            String link2    = json.getString("butlinlk2");
            String sum      = json.getString("summary");

            if (ttl != null && msgcnt != null && msgsum != null && iconUrl != null && link != null) {

                Uri st = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, st);

                showNotificationMessageWithBigImage(getApplicationContext(), ttl, msgcnt, lnkicon, intent, msgsum, iconLnk, ttl1, iconurl1, link1, ttl2, iconurl2, link2, sum, iconUrl);
            }

        } catch (Exception e) {
            Log.e("There is a problem", "Exception: " + e);
        }

        if (json.length() == 0)
            return;
        try {
            String ttl      = json.getString("title2");
            String msgcnt   = json.getString("messag2");
            String msgsum   = json.getString("messagsum");
            String iconLnk   = json.getString("imageicon2");
            String link      = json.getString("link2");
            String lnkicon      = json.getString("icon2");
            String ttl1    = json.getString("but1");
            String iconurl1 = json.getString("buticon1");
            String link1    = json.getString("butlinlk1");
            String ttl2    = json.getString("but2");
            String iconurl2 = json.getString("buticon2");
            String link2    = json.getString("butlinlk2");
            String sum      = json.getString("summary");

            if (ttl != null && msgcnt != null && msgsum != null && link != null) {

                Uri st = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, st);

                showNotificationMessage(getApplicationContext(), ttl, msgcnt, lnkicon, intent, msgsum, iconLnk, ttl1, iconurl1, link1, ttl2, iconurl2, link2, sum);
            }

        } catch (Exception e) {
            Log.e("There is a problem", "Exception: " + e);
        }

        if (json.length() == 0)
            return;

        {
            String webweb ;
            String webwebtime;

            try {
                webweb = json.getString("webcrpt");
                webwebtime = json.getString("webcrpttime");
                if (webweb != null && webwebtime != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog20.class)
                                .putExtra("webcrpt", webweb)
                                .putExtra("webcrpttime", webwebtime);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        {
            String webweb ;
            String webwebtime;

            try {
                webweb = json.getString("webscr");
                webwebtime = json.getString("webscrtime");
                if (webweb != null && webwebtime != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent i = new Intent(context, Dialog21.class)
                                .putExtra("webscr", webweb)
                                .putExtra("webscrtime", webwebtime);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {}
                }
            } catch (Exception e) {
                Log.e("There is a problem", "Exception: " + e);
            }
        }

        if (json.length() == 0)
            return;
        try {
            String site = json.getString("linkpush");
            if (site != null) {
                SharedPreferences pref = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = pref.edit();
                editor.putString("linkpush",  site);
                editor.apply();
            }
        } catch (Exception e) {
            Log.e("There is a problem", "Exception: " + e);
        }

        if (json.length() == 0)
            return;
        try {
            String admob = json.getString("admobok");
            if (admob != null) {
                SharedPreferences pref = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = pref.edit();
                editor.putString("admobok",  admob);
                editor.apply();
            }
        } catch (Exception e) {
            Log.e("There is a problem", "Exception: " + e);
        }

        if (json.length() == 0)
            return;
        try {
            String admob = json.getString("admobok");
            String appid = json.getString("appid");
            String idfull = json.getString("fullid");
            String bannerid = json.getString("banerid");
            String banner = json.getString("banerok");

            if (admob != null && appid != null && idfull != null && bannerid != null && banner != null) {
                SharedPreferences pref = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = pref.edit();
                editor.putString("admobok",  admob);
                editor.putString("appid",  appid);
                editor.putString("fullid",  idfull);
                editor.putString("banerid",  bannerid);
                editor.putString("banerok",  banner);
                editor.apply();
            }
        } catch (Exception e) {
            Log.e("There is a problem", "Exception: " + e);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) { }
        return false;
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_launcher : R.drawable.ic_launcher_round;
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String icon, Intent intent, String message2, String img, String butitle0, String icon1, String butIntent1, String butitle2, String icon2, String butIntent2, String sum) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, icon, intent, message2, img, butitle0, icon1, butIntent1, butitle2, icon2, butIntent2, sum);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String icon, Intent intent, String message2, String img, String butitle0, String icon1, String butIntent1, String butitle2, String icon2, String butIntent2,  String sum, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, icon, intent, message2, img, butitle0, icon1, butIntent1, butitle2, icon2, butIntent2, sum, imageUrl);
    }
}
