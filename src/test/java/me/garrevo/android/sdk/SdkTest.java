package me.garrevo.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import me.garrevo.android.sdk.advertise.AdvertiseIdTask;
import me.garrevo.android.sdk.advertise.AdvertiseNetworkManager;
import me.garrevo.android.sdk.advertise.AdvertiseResponseListener;
import me.garrevo.android.sdk.advertise.AdvertiseUrls;
import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.config.ConfigProvider;
import me.garrevo.android.sdk.core.config.GarrevoConfig;
import me.garrevo.android.sdk.core.data.Prefs;
import me.garrevo.android.sdk.core.network.GarrevoIDResponseListener;
import me.garrevo.android.sdk.core.network.NetworkManager;
import me.garrevo.android.sdk.core.network.ServerUrls;
import me.garrevo.android.sdk.core.push.webview.PushWebViewCallback;
import me.garrevo.android.sdk.core.session.SessionState;

/** The SDK's calls against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private Application app;
    private TestServer server;
    /**
     * Read after Garrevo.initialize, so prefs and network are the instances made for this test
     * rather than the ones resetSdkState dropped.
     */
    private Prefs prefs;
    private NetworkManager network;

    @Before
    public void startFresh() throws Exception {
        // Must come before initialize, or the previous test's stored state would still be
        // reachable through the old singletons.
        TestServer.resetSdkState();
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Registered before initialize because initialize fetches /config; every test then sees
        // logLevel warn and senderId 123 unless it answers /config again.
        server.answer("/config", 200, "{\"id\":\"c1\",\"logLevel\":\"warn\",\"senderId\":\"123\",\"admobok\":\"true\"}");
        Garrevo.initialize(app);
        prefs = Prefs.getInstance();
        network = NetworkManager.getInstance();
        // Without this wait a test could race the config fetch, and level or sender checks would
        // read an empty config.
        waitFor(() -> prefs.getConfig() != null);
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all. Each round idles the
     * main looper so that work posted there, such as listener callbacks, actually runs under
     * Robolectric. The final assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startFetchesTheConfigForTheApp() {
        assertEquals("true", GarrevoConfig.getString("admobok", "false"));
        // linksite is not in the /config answer, so the given default none comes back.
        assertEquals("none", GarrevoConfig.getString("linksite", "none"));
        assertEquals("warn", ConfigProvider.getInstance().getLogLevel());
        // The answer sets no retry delay, so 30000 is what the provider holds without one.
        assertEquals(30000L, ConfigProvider.getInstance().getRetryDelay());
        assertEquals(app.getPackageName(), Garrevo.packageName);
    }

    @Test
    public void availabilityStoresTheScheduleWithTheLastTwoIds() throws Exception {
        server.answer("/availability", 200, "{\"ids\":[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\",\"g\",\"h\"],\"schedule\":{\"interval\":5}}");
        network.checkAvailability(app);
        // Requiring the ids key makes the wait end only once this answer's schedule is stored.
        waitFor(() -> prefs.getCurrentSchedule() != null && prefs.getCurrentSchedule().contains("ids"));
        JSONObject schedule = new JSONObject(prefs.getCurrentSchedule());
        assertEquals(5, schedule.getInt("interval"));
        // Of the eight ids a to h only the last two are kept, newest first: h then g.
        assertEquals("[\"h\",\"g\"]", schedule.getJSONArray("ids").toString());
    }

    @Test
    public void sendEventClearsPendingOnSuccessAndFollowsTheErrorCode() throws Exception {
        prefs.addPendingEvent("{\"name\":\"one\"}");
        prefs.setRegistered(true);
        server.answer("/saveEvents", 400, "{\"errors\":[\"unregistered\"]}");
        network.sendEvent(app, "[]");
        // A 400 naming unregistered clears the registered flag but keeps the pending event, as the
        // next line checks.
        waitFor(() -> !prefs.isRegistered());
        assertEquals(1, prefs.getPendingEvents().size());

        SessionState.setSessionTime(111);
        SessionState.setSessionTime(222);
        server.answer("/saveEvents", 400, "{\"errors\":[\"resend\"]}");
        network.sendEvent(app, "[]");
        waitFor(() -> prefs.getPendingEvents().isEmpty());
        // After the resend error empties the pending list, the session time reads 111, the value
        // set before 222.
        assertEquals(111, SessionState.getSessionTime());

        prefs.addPendingEvent("{\"name\":\"two\"}");
        server.answer("/saveEvents", 200, "{\"ids\":[]}");
        // await returns the first logged request to a path, so earlier /saveEvents requests are
        // cleared to make it find this one.
        server.requests.clear();
        new me.garrevo.android.sdk.core.network.EventSendTask(app).execute();
        // The body is the pending list as a JSON array: the single pending event becomes
        // [{"name":"two"}].
        assertEquals("[{\"name\":\"two\"}]", server.await("/saveEvents").text());
        waitFor(() -> prefs.getPendingEvents().isEmpty());
        // On a 200 the pending list is emptied and the session time is set to the configured
        // update interval.
        assertEquals(ConfigProvider.getInstance().getUpdateInterval(), SessionState.getSessionTime());
    }

    @Test
    public void initiateSendsThePackageNameOnce() throws Exception {
        server.answer("/initiate", 200, "{\"deviceId\":\"dev-1\",\"appKey\":\"key-1\"}");
        network.sendInitiateRequest("{}");
        network.sendInitiateRequest("{}");
        // HttpServer normalizes header names to an upper-case first letter and lower case after
        // it, hence the key Packagename.
        assertEquals(app.getPackageName(), server.await("/initiate").headers.get("Packagename").get(0));
        waitFor(() -> "dev-1".equals(prefs.getDeviceId()));
        assertTrue(prefs.isRegistered());
        // Gives a second /initiate request time to arrive before counting, so a count of 1 shows
        // the repeated call sent nothing.
        Thread.sleep(200);
        assertEquals(1, server.requests.stream().filter(r -> r.path.equals("/initiate")).count());
    }

    @Test
    public void fcmIdIsSentThenHeldBackForHalfAnHour() throws Exception {
        network.sendFcmRegistrationId("token-1", "h");
        network.sendFcmRegistrationId("token-2", "h");
        JSONObject body = new JSONObject(server.await("/gcm/regId").text());
        assertEquals("token-1", body.getString("regId"));
        // senderId 123 comes from the /config answer given in startFresh.
        assertEquals("123", body.getJSONObject("fcm").getString("senderId"));
        Thread.sleep(200);
        // Only the first token reaches the server; the second call, made right away, sends
        // nothing.
        assertEquals(1, server.requests.stream().filter(r -> r.path.equals("/gcm/regId")).count());
    }

    @Test
    public void logDataIsSentGzippedOnlyAtOrAboveTheLevel() throws Exception {
        // The configured level is warn, so this DEBUG entry is below it and must not be sent.
        network.sendLogData("DEBUG", "quiet", "m");
        network.sendLogData("ERROR", "loud", "m");
        TestServer.Request request = server.await("/logs");
        assertEquals("gzip", request.headers.get("Content-encoding").get(0));
        // The body is unwrapped in reverse order of encoding: gunzip first, then Base64 without
        // line breaks, then UTF-8 JSON.
        byte[] base64 = new GZIPInputStream(new ByteArrayInputStream(request.body)).readAllBytes();
        assertEquals("loud", new JSONObject(new String(Base64.decode(base64, Base64.NO_WRAP), "UTF-8")).getString("message"));
        Thread.sleep(200);
        // One /logs request in total shows that the DEBUG entry was never sent.
        assertEquals(1, server.requests.stream().filter(r -> r.path.equals("/logs")).count());
    }

    @Test
    public void pushWebViewHandsThePageOrTheError() throws Exception {
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        PushWebViewCallback callback = new PushWebViewCallback() {
            public void onSuccess(String html) { results.add(html); }
            public void onError(Exception error) { results.add(error); }
        };
        // loadPushWebView appends the id to pushDialogUrl, so id d7 requests /pushdialog/d7.
        server.answer("/pushdialog/d7", 200, "<p>dialog</p>");
        network.loadPushWebView("d7", callback);
        assertEquals("<p>dialog</p>", results.poll(5, TimeUnit.SECONDS));
        String setting = ServerUrls.pushDialogUrl;
        ServerUrls.pushDialogUrl = "http://127.0.0.1:1/pushdialog";
        network.loadPushWebView("d7", callback);
        assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof Exception);
        ServerUrls.pushDialogUrl = setting;
        // No answer is registered for /pushdialog/missing, so the server replies 404 and the
        // callback must get an error.
        network.loadPushWebView("missing", callback);
        assertTrue("an error status is an error", results.poll(5, TimeUnit.SECONDS) instanceof Exception);
    }

    @Test
    public void sdkIdIsStoredAndHandedOverOnTheMainThread() throws Exception {
        server.answer("/getGarrevoID", 200, "{\"id\":\"sdk-9\"}");
        String[] received = new String[2];
        GarrevoIDResponseListener listener = new GarrevoIDResponseListener() {
            public void onGarrevoIdReceived(String sdkId) {
                received[0] = sdkId;
                // Records whether the callback ran on the main looper; waitFor's idle is what lets
                // a main-thread post run.
                received[1] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
            }
            public void onError(Throwable error) { received[0] = "error"; }
        };
        network.requestSdkId(listener);
        waitFor(() -> received[0] != null);
        assertEquals("sdk-9", received[0]);
        assertEquals("true", received[1]);
        assertEquals("sdk-9", prefs.getSdkId());

        // A 500 status must reach onError, which the listener records as the string error.
        server.answer("/getGarrevoID", 500, "{}");
        received[0] = null;
        network.requestSdkId(listener);
        waitFor(() -> received[0] != null);
        assertEquals("error", received[0]);
    }

    @Test
    public void pushClickAndDeliveryPostTheirJsonAndAMissingRegIdQueuesRegistration() throws Exception {
        network.sendPushClicked("p1", "h1");
        assertEquals("p1", new JSONObject(server.await("/push/click").text()).getString("pushId"));

        prefs.setFcmRegId("stored-token");
        server.answer("/push/delivery", 200,
                "{\"listeners\":[{\"name\":\"config\",\"id\":\"c2\"},{\"name\":\"regIdExists\",\"value\":false,\"id\":\"f5\"}]}");
        // Replaced before the delivery call, so the refetch triggered by c2 gets logLevel error,
        // which the last line waits for.
        server.answer("/config", 200, "{\"id\":\"c2\",\"logLevel\":\"error\"}");
        network.sendPushDelivered("p2", "h2");
        assertEquals("h2", new JSONObject(server.await("/push/delivery").text()).getString("hash"));
        assertEquals("stored-token", new JSONObject(server.await("/gcm/regId").text()).getString("regId"));
        // The regIdExists listener's id f5 is stored as the FCM id.
        assertEquals("f5", prefs.getFcmId());
        waitFor(() -> "error".equals(ConfigProvider.getInstance().getLogLevel()));
    }

    @Test
    public void advertiseEventBlocksUntilItsResultAndBannerReachesItsListener() throws Exception {
        server.answer("/ads/event", 201, "{\"ok\":1}");
        Bundle[] result = new Bundle[1];
        AdvertiseNetworkManager.getInstance().sendEvent("http://127.0.0.1:18765/ads/event", "{}", data -> result[0] = data);
        // Read with no wait, so sendEvent must have called the listener before returning; the
        // Bundle carries the status code and body.
        assertEquals(201, result[0].getInt("responseCode"));
        assertEquals("{\"ok\":1}", result[0].getString("response"));

        // Two callers at once: each returns when its own request ends.
        try (java.net.ServerSocket slow = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Bundle[] first = new Bundle[1];
            Thread waiting = new Thread(() -> AdvertiseNetworkManager.getInstance()
                    .sendEvent("http://127.0.0.1:" + slow.getLocalPort() + "/", "{}", data -> first[0] = data));
            waiting.start();
            // Waits until the first caller is parked awaiting its result, so the second call
            // starts while the first is still open.
            waitFor(() -> waiting.getState() == Thread.State.WAITING);
            Thread failing = new Thread(() -> AdvertiseNetworkManager.getInstance()
                    .sendEvent("http://127.0.0.1:1/", "{}", data -> { }));
            failing.start();
            failing.join(5000);
            // The call to port 1 fails and returns within five seconds even though the first call
            // is still open.
            assertFalse("the failed call returned", failing.isAlive());
            assertTrue("the other still waits for its answer", waiting.isAlive());
            try (java.net.Socket client = slow.accept()) {
                // A minimal HTTP/1.0 reply whose two-byte body ok lets the waiting call finish.
                client.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("UTF-8"));
                waiting.join(5000);
            }
            assertEquals("ok", first[0].getString("response"));
        }

        BlockingQueue<Object> banner = new LinkedBlockingQueue<>();
        AdvertiseResponseListener listener = new AdvertiseResponseListener() {
            public void onReadyResponse(String response) { banner.add(response); }
            public void onFailureResponse(Exception e) { banner.add(e); }
        };
        // requestBanner appends provider/advertise/banner to the static baseUrl, which points at
        // the test server here.
        AdvertiseUrls.baseUrl = "http://127.0.0.1:18765/ads/";
        server.answer("/ads/provider/advertise/banner", 200, "{\"banner\":\"b1\"}");
        AdvertiseNetworkManager.getInstance().requestBanner("{}", listener);
        assertEquals("{\"banner\":\"b1\"}", banner.poll(5, TimeUnit.SECONDS));
        // Port 1 has no listener, so the banner request fails and the listener gets an exception.
        AdvertiseUrls.baseUrl = "http://127.0.0.1:1/";
        AdvertiseNetworkManager.getInstance().requestBanner("{}", listener);
        assertTrue(banner.poll(5, TimeUnit.SECONDS) instanceof Exception);
    }

    @Test
    public void advertiseIdTaskQueuesNothingWithoutAnId() throws Exception {
        // Runs the task on the shared thread pool and blocks up to ten seconds for it to finish
        // before checking its effects.
        new AdvertiseIdTask().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, app).get(10, TimeUnit.SECONDS);
        assertNull(prefs.getAdvertiseId());
        assertTrue(prefs.getPendingEvents().isEmpty());
    }

    @Test
    public void googleRoutesHandThePushToFirebaseMessaging() throws Exception {
        prefs.setDeviceId("dev-2");
        network.sendGooglePushDelivered("p3", "h3");
        Thread.sleep(300);
        // Before a FirebaseApp exists, the delivery report goes out as no broadcast; the 300 ms
        // sleep gives it time to appear if it were sent.
        assertTrue("Firebase can't start without a project", sent().isEmpty());

        // Sender id 123 here is the one that appears in the google.to extra checked below.
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:123:android:abc")
                .setApiKey("key").setProjectId("project").setGcmSenderId("123").build());
        network.sendGooglePushClicked("p4", "h4");
        waitFor(() -> !sent().isEmpty());
        Intent intent = sent().get(0);
        assertEquals("p4", intent.getStringExtra("pushId"));
        assertEquals("click", intent.getStringExtra("type"));
        assertEquals("dev-2", intent.getStringExtra("deviceId"));
        // The target is the sender id followed by @gcm.googleapis.com, and the extras carry the
        // push id, the type click and the stored device id.
        assertEquals("123@gcm.googleapis.com", intent.getStringExtra("google.to"));
    }

    /**
     * Filters Robolectric's record of broadcasts sent by the app down to those with the GCM send
     * action, in the order they were sent.
     */
    private java.util.List<Intent> sent() {
        java.util.List<Intent> sent = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if ("com.google.android.gcm.intent.SEND".equals(intent.getAction())) sent.add(intent);
        return sent;
    }
}
