/*
 * Sends Firebase messages to MyFirebaseMessagingService and checks where each set of data keys
 * leads. A "pushe" message is stored and goes no further. A "garrevo" message is posted through
 * the SDK's UiManager. Notification messages and the "akss" and "title" blocks post notifications.
 * The titr-style, image and web keys start one of the Dialog activities. "telg" opens its link
 * only when a certain package is installed. Link and ad keys are saved to the default preferences,
 * and unknown keys change nothing. Each test resets SDK state, uses a new service and reads
 * started activities from the application shadow.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The messaging service's paths and the dialogs they open. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private Application app;
    /**
     * Records activities started from the application context, which is where the service's starts
     * land.
     */
    private ShadowApplication shadowApp;
    private MyFirebaseMessagingService service;

    @Before
    public void createService() throws Exception {
        // Clears static SDK state first, so values such as UiManager's pv from an earlier test do
        // not carry over.
        me.garrevo.android.sdk.TestServer.resetSdkState();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // create() runs onCreate, so the service is ready when a test calls receive.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Builds a map from alternating keys and values. For example, ("a","1","b","2") gives {a=1,
     * b=2}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> data(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        return data;
    }

    private void receive(String... pairs) {
        // Wraps the pairs as a data-only RemoteMessage with no notification part.
        service.onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com").setData(data(pairs)).build());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private SharedPreferences prefs() {
        // This is the file name PreferenceManager uses for default preferences, so it reads what
        // the service stores there.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Consumes the next started intent. It fails if nothing was started or if the intent targets
     * another class, and otherwise returns the intent so a test can build the activity from it.
     */
    private Intent started(Class<?> activity) {
        Intent intent = shadowApp.getNextStartedActivity();
        assertNotNull(activity.getSimpleName() + " started", intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pushServiceMessageGoesNoFurther() {
        // The "pushe" key wins even though the same message carries every titr field, so no dialog
        // may start.
        receive("pushe", "{}", "titr", "t", "matn", "m", "aks", "a", "link", "l", "doc", "d");
        assertNull(shadowApp.getNextStartedActivity());
        // The raw "pushe" value is kept under "last_message" in its own "pushe" preferences file.
        assertEquals("{}", app.getSharedPreferences("pushe", Context.MODE_PRIVATE).getString("last_message", null));
    }

    @Test
    public void sdkPushIsShownByTheSuperclass() {
        // The "garrevo" key sends the message to the SDK, whose UiManager.showPush posts it and
        // stores pv "2".
        receive("garrevo", "1", "pushId", "p1", "title", "SDK title", "content", "SDK text", "pv", "2");
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("SDK title", shadowOf(shown).getContentTitle().toString());
        // getChannelId() must name a channel that was actually created.
        assertNotNull("posted to a channel", notifications().getNotificationChannel(shown.getChannelId()));
        assertEquals("2", me.garrevo.android.sdk.core.ui.UiManager.getPushView());
        // The SDK path must not also open a dialog.
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void notificationMessagePostsANotification() {
        // These gcm.n keys build a RemoteMessage with a notification part titled "Hello" with body
        // "World", not a data message.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Hello");
        bundle.putString("gcm.n.body", "World");
        service.onMessageReceived(new RemoteMessage(bundle));
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Hello", shadowOf(shown).getContentTitle().toString());
        assertEquals("World", shadowOf(shown).getContentText().toString());
        assertNotNull("posted to a channel", notifications().getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void titrOpensDialogWhoseButtonsCloseOrOpenTheLink() {
        // The titr, matn, aks, link and doc keys become the Dialog's title, text, image, link and
        // button label. The assertions below read them back.
        receive("titr", "Title", "matn", "Text", "aks", "http://img.example/a.png", "link", "http://link.example", "doc", "Open");
        Intent intent = started(Dialog.class);
        // The service only starts the intent. Building the activity from it is what runs Dialog's
        // own code.
        ActivityController<Dialog> controller = Robolectric.buildActivity(Dialog.class, intent).setup();
        Dialog dialog = controller.get();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tvpushtitle)).getText().toString());
        assertEquals("Text", ((TextView) dialog.findViewById(R.id.tvpushText)).getText().toString());
        Button open = dialog.findViewById(R.id.btnpush);
        assertEquals("Open", open.getText().toString());
        // The button labelled by "doc" must open the "link" URL and finish the dialog.
        open.performClick();
        assertEquals("http://link.example", shadowOf(dialog).getNextStartedActivity().getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void delayedBlockOpensItsDialogOnlyAfterTheDelay() throws Exception {
        // The t-suffixed keys describe the same dialog but start it only after the delay given by
        // "code", so nothing may have started yet.
        receive("titrt", "Later", "matnt", "m", "akst", "http://img.example/b.png", "linkt", "http://l.example", "doct", "d", "code", "400");
        assertNull(shadowApp.getNextStartedActivity());
        // Polls every 50 ms for up to 5 seconds, because the start comes some time after receive
        // returns.
        long end = System.currentTimeMillis() + 5000;
        Intent intent = null;
        while (intent == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            intent = shadowApp.getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(Dialog.class.getName(), intent.getComponent().getClassName());
        // The delayed intent carries the "titrt" value under the extra key "s1".
        assertEquals("Later", intent.getStringExtra("s1"));

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes getActiveNetworkInfo report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        receive("webwebt", "http://page.example/offline", "codew", "100");
        // After a 600 ms wait, the web block must not have started anything while no network is
        // present.
        Thread.sleep(600);
        assertNull("nothing opens without a network", shadowApp.getNextStartedActivity());
    }

    @Test
    public void colouredBlocksPaintDialog5AndDialog6() {
        // Block 3 uses the titr keys with a 3 suffix plus colour values color30 to color32 and
        // colfont31 to colfont33. As asserted below, colfont31 colours the title and colfont33 the
        // button text.
        receive("titr3", "T3", "matn3", "m3", "aks3", "http://img.example/c.png", "link3", "http://l3.example", "doc3", "d3",
                "color30", "#000000", "color31", "#111111", "color32", "#222222",
                "colfont31", "#FF0000", "colfont32", "#00FF00", "colfont33", "#0000FF");
        // The 3 block opens Dialog5.
        Dialog5 dialog5 = Robolectric.buildActivity(Dialog5.class, started(Dialog5.class)).setup().get();
        assertEquals(Color.RED, ((TextView) dialog5.findViewById(R.id.tvpushtitle)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) dialog5.findViewById(R.id.btnpush)).getCurrentTextColor());

        // The 5 block opens Dialog6. There colfont52, which is green, colours the second text
        // view, and the second button opens link5.
        receive("titr5", "T5", "matn5", "m5", "aks5", "http://img.example/d.png", "link5", "http://l5.example", "doc5", "d5",
                "color50", "#000000", "color51", "#111111", "color52", "#222222",
                "colfont51", "#FF0000", "colfont52", "#00FF00", "colfont53", "#0000FF");
        Dialog6 dialog6 = Robolectric.buildActivity(Dialog6.class, started(Dialog6.class)).setup().get();
        assertEquals(Color.GREEN, ((TextView) dialog6.findViewById(R.id.tvpushText2)).getCurrentTextColor());
        dialog6.findViewById(R.id.btnpush2).performClick();
        assertEquals("http://l5.example", shadowOf(dialog6).getNextStartedActivity().getDataString());
    }

    @Test
    public void webBlocksOpenTheirPages() {
        // webweb opens Dialog8 and webweb1 opens Dialog9. Each must load the given URL in its
        // WebView.
        receive("webweb", "http://page.example/8");
        Dialog8 dialog8 = Robolectric.buildActivity(Dialog8.class, started(Dialog8.class)).setup().get();
        assertEquals("http://page.example/8", shadowOf((WebView) dialog8.findViewById(R.id.webViewa8)).getLastLoadedUrl());
        receive("webweb1", "http://page.example/9");
        Dialog9 dialog9 = Robolectric.buildActivity(Dialog9.class, started(Dialog9.class)).setup().get();
        assertEquals("http://page.example/9", shadowOf((WebView) dialog9.findViewById(R.id.webViewa9)).getLastLoadedUrl());
    }

    @Test
    public void telgOpensItsLinkOnlyWhenTheAppIsInstalled() {
        // With no matching package installed, the "telg" link is dropped.
        receive("telg", "tg://resolve?domain=x");
        assertNull(shadowApp.getNextStartedActivity());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // Once the package the service checks for is known to the package manager, the same
        // message opens the link.
        shadowOf(app.getPackageManager()).installPackage(telegram);
        receive("telg", "tg://resolve?domain=x");
        assertEquals("tg://resolve?domain=x", shadowApp.getNextStartedActivity().getDataString());
    }

    @Test
    public void akssPostsItsNotification() {
        // akss gives the title and akss2 the text. linkk becomes the data of the notification's
        // tap intent.
        receive("akss", "Ak title", "akss2", "Ak text", "linkk", "http://ak.example");
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Ak title", shadowOf(shown).getContentTitle().toString());
        assertNotNull("posted to a channel", notifications().getNotificationChannel(shown.getChannelId()));
        // getSavedIntent reads the intent wrapped in the PendingIntent, so the link can be checked
        // without sending it.
        assertEquals("http://ak.example", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void titleBlockPostsTheBigPictureNotificationWithTwoButtons() throws Exception {
        // A real 8x8 PNG in the cache directory lets every image URL point at a local file.
        File image = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = image.toURI().toString();
        // The "icon" URL cannot be fetched, so the notification must fall back to "imageicon" for
        // its large icon.
        receive("title", "Big", "messag", "Message", "messagsum", "Long text", "imageUrl", url, "imageicon", url,
                "link", "http://big.example", "icon", "http://127.0.0.1:1/missing.png",
                "but1", "One", "buticon1", url, "butlinlk1", "http://one.example",
                "but2", "Two", "buticon2", url, "butlinlk2", "http://two.example", "summary", "Sum");
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Big", shadowOf(shown).getContentTitle().toString());
        assertNotNull("posted to a channel", notifications().getNotificationChannel(shown.getChannelId()));
        // but1 and but2 each add one action, each with its own link from butlinlk1 or butlinlk2.
        assertEquals(2, shown.actions.length);
        assertEquals("Two", shown.actions[1].title.toString());
        assertEquals("http://two.example", shadowOf(shown.actions[1].actionIntent).getSavedIntent().getDataString());
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull("the image icon stands in for the missing icon", shown.getLargeIcon());
    }

    @Test
    public void linksAndAdSettingsAreStoredAndOtherKeysChangeNothing() {
        // An unknown key must leave the default preferences, the started activities and the
        // notifications all untouched.
        receive("foo", "bar");
        assertTrue(prefs().getAll().isEmpty());
        assertNull(shadowApp.getNextStartedActivity());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        // Each link and ad value must be readable afterwards under the same key it arrived with.
        receive("linksite", "http://site.example/new", "linkpush", "http://push.example/new",
                "admobok", "admob", "appid", "app-1", "fullid", "full-1", "banerid", "ban-1", "banerok", "true");
        assertEquals("http://site.example/new", prefs().getString("linksite", null));
        assertEquals("http://push.example/new", prefs().getString("linkpush", null));
        assertEquals("admob", prefs().getString("admobok", null));
        assertEquals("full-1", prefs().getString("fullid", null));
        assertEquals("true", prefs().getString("banerok", null));
    }

    @Test
    public void imageDialogsAndWebDialogsDoWhatTheirButtonsSay() {
        // aks112 opens Dialog3, where tapping the image opens linkk112.
        receive("aks112", "http://img.example/3.png", "linkk112", "http://three.example");
        Dialog3 dialog3 = Robolectric.buildActivity(Dialog3.class, started(Dialog3.class)).setup().get();
        dialog3.findViewById(R.id.tvpushimage112).performClick();
        assertEquals("http://three.example", shadowOf(dialog3).getNextStartedActivity().getDataString());

        receive("aks114", "http://img.example/4.png", "linkk114", "http://four.example");
        ActivityController<Dialog4> four = Robolectric.buildActivity(Dialog4.class, started(Dialog4.class)).setup();
        // Dialog4 opens its link even on Back, then finishes.
        four.get().onBackPressed();
        assertEquals("http://four.example", shadowOf(four.get()).getNextStartedActivity().getDataString());
        assertTrue(four.get().isFinishing());

        receive("titr2", "T2", "matn2", "m2", "aks2", "http://img.example/2.png", "link2", "http://two.example", "doc2", "d2");
        Dialog2 dialog2 = Robolectric.buildActivity(Dialog2.class, started(Dialog2.class)).setup().get();
        // Close2 is called directly with a null View and must still open link2.
        dialog2.Close2(null);
        assertEquals("http://two.example", shadowOf(dialog2).getNextStartedActivity().getDataString());

        // Dialog20 and Dialog21 end the process after their delay: the clock is never run past it.
        receive("webcrpt", "http://page.example/20", "webcrpttime", "600000");
        Dialog20 dialog20 = Robolectric.buildActivity(Dialog20.class, started(Dialog20.class)).setup().get();
        assertEquals("http://page.example/20", shadowOf((WebView) dialog20.findViewById(R.id.webViewa20)).getLastLoadedUrl());
        // webscr carries HTML text, which Dialog21 loads as data instead of as a URL.
        receive("webscr", "<p>hi</p>", "webscrtime", "600000");
        Dialog21 dialog21 = Robolectric.buildActivity(Dialog21.class, started(Dialog21.class)).setup().get();
        assertEquals("<p>hi</p>", shadowOf((WebView) dialog21.findViewById(R.id.webViewa21)).getLastLoadData().data);
        // Dialog21 must still be open, because its delay has not passed.
        assertFalse(dialog21.isFinishing());
    }
}
