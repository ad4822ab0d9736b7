/*
 * Sends the SDK's requests to its backend through a lazily created singleton and turns the replies
 * into local state. Each public method builds an HttpRequest from a URL in ServerUrls or
 * ServerUrlProvider, a body and optional headers, attaches a RequestCallback where the reply
 * matters, and executes it. Push click and delivery events can instead go upstream through
 * PushEventSender. Successful replies update shared state in Prefs, SessionState, SchedulerUtils
 * and ConfigStore, and may queue follow-up work such as an EventSendTask retry or an
 * FcmRegisterJob.
 */
package me.garrevo.android.sdk.core.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.garrevo.android.jobqueue.JobQueue;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.config.ConfigProvider;
import me.garrevo.android.sdk.core.config.ConfigStore;
import me.garrevo.android.sdk.core.data.Constants;
import me.garrevo.android.sdk.core.data.Prefs;
import me.garrevo.android.sdk.core.job.FcmRegisterJob;
import me.garrevo.android.sdk.core.job.JobManagers;
import me.garrevo.android.sdk.core.log.DebugLog;
import me.garrevo.android.sdk.core.log.Logger;
import me.garrevo.android.sdk.core.push.webview.PushWebViewCallback;
import me.garrevo.android.sdk.core.session.SessionState;
import me.garrevo.android.sdk.core.ui.UiManager;
import me.garrevo.android.sdk.core.utils.CompressionUtils;
import me.garrevo.android.sdk.core.utils.SchedulerUtils;
import me.garrevo.android.sdk.core.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {
    /**
     * Created on the first getInstance call and then shared by every caller, so the initiated flag
     * below is shared by them too.
     */
    private static NetworkManager instance = null;

    private final String clientDataKey = "cldt";
    private final String contentEncodingKey = "Content-Encoding";
    private final String eflagKey = "eflag";
    /**
     * Copied from ServerUrls once when this class initializes, so later assignments to
     * ServerUrls.statisticsUrl are not seen here.
     */
    private static String statisticsUrl = ServerUrls.statisticsUrl;
    private String logTag = "NetworkManager";


    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        // Checked twice: the outer test skips locking once the instance exists, and the inner test
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null)
                    instance = new NetworkManager();

            }
        }

        return instance;
    }

    /**
     * Sends the availability request to the server.
     */
    public void checkAvailability(Context context) {

        // Held weakly so the pending request does not keep the context alive; get() may return
        // null by the time the callback runs, and that null is passed on to
        // SchedulerUtils.schedule.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        HttpRequest request = new HttpRequest(ServerUrls.availabilityUrl, 1, "",
                null, "checkAvailability");
        request.setCallback(new HttpRequest.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String message) {
                try {
                    IdListResponse response = new IdListResponse(message);
                    // A successful availability reply resets the session time to the configured
                    // update interval before any schedule is applied.
                    SessionState.setSessionTime(ConfigProvider.getInstance().getUpdateInterval());
                    // A schedule is applied only when the reply carries one, but the current
                    // schedule is saved to Prefs either way.
                    if (response.getSchedule()!=null)
                        SchedulerUtils.schedule(contextRef.get(),response.getSchedule());
                    Prefs.getInstance().setCurrentSchedule(SchedulerUtils.current());

                    // Indexes 7 and 6 need an id array of at least eight entries; a shorter array
                    // throws, and the catch below logs it after the session time and schedule have
                    // already been stored.
                    SchedulerUtils.scheduleIds(response.getIds()[7],response.getIds()[6]);

                } catch (Throwable t) {
                    DebugLog.error("DEBUG_GARREVO", t.getMessage(), t);
                }

            }

            // Failures of the availability check are ignored here; nothing is retried or logged.
            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onError(int responseCode, String response) {

            }
        });
        request.execute();
    }


    /**
     * Posts a batch of event data to the save-events endpoint; success clears pending events and
     * refreshes the schedule, while a server error is handled by the first error code in the
     * reply.
     */
    public void sendEvent(final Context context, String data) {

        final WeakReference<Context> contextRef = new WeakReference<>(context);
        HttpRequest request = new HttpRequest(ServerUrls.saveEventsUrl, 0, data, null, "sendEventRequest");
        request.setCallback(new HttpRequest.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int responseCode, String errorResponse) {
                try {
                    DebugLog.debug("DEBUG_GARREVO","Error WebService-->" +errorResponse);
                    // A null error body skips all handling; otherwise the body is parsed with the
                    // same IdListResponse type used for success replies.
                    if(errorResponse!=null) {
                        IdListResponse response = new IdListResponse(errorResponse);
                        if(response.getErrors()!=null&&response.getErrors().size()>0){
                            // Only the first error code is inspected: unregistered clears the
                            // registered flag, resend or rejected restores the session time saved
                            // in Prefs and drops the pending events set, and any other code
                            // changes nothing.
                            if(Constants.ERROR_UNREGISTERED.equals(response.getErrors().get(0)))
                                Prefs.getInstance().setRegistered(false);
                            else if(Constants.ERROR_RESEND.equals(response.getErrors().get(0))
                                    || Constants.ERROR_REJECTED.equals(response.getErrors().get(0))){
                                SessionState.setSessionTime(Prefs.getInstance().getLastSessionTime());
                                Prefs.getInstance().setPendingEvents(new HashSet<>());
                            }
                        }
                        try {
                            if(response.getErrors()!=null&&response.getErrors().size()>0&&Constants.ERROR_UNREGISTERED.equals(response.getErrors().get(0))){
                                Prefs.getInstance().setRegistered(false);
                            }
                        }catch (Exception e){
                            DebugLog.error("DEBUG_GARREVO",e.getMessage(),e);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.debugError("DEBUG_GARREVO","Error WebService-->" +errorResponse,e);
                }
            }

            // Transport exceptions leave pending events and session state as they are.
            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onSuccess(String response) {

                try {
                    IdListResponse idListResponse = new IdListResponse(response);
                    SessionState.setSessionTime(ConfigProvider.getInstance().getUpdateInterval());

                    // Pending events are cleared only once the reply has parsed; if parsing
                    // throws, this and every later step are skipped and the pending set is kept.
                    Prefs.getInstance().setPendingEvents(new HashSet<>());

                    // A follow-up send is scheduled only when the session time is above the update
                    // interval and Prefs still reports pending events.
                    if (SessionState.getSessionTime() > ConfigProvider.getInstance().getUpdateInterval() &&
                            Prefs.getInstance().getPendingCount() > 0) {
                        // The retry runs on the main thread after the configured retry delay; it
                        // resets the event count first, then starts a new EventSendTask with the
                        // weakly held context, which may by then be null.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Prefs.getInstance().resetEventCount();
                                new EventSendTask(contextRef.get()).execute();
                            }
                        }, ConfigProvider.getInstance().getRetryDelay());
                    }
                    if (idListResponse.getSchedule()!=null)
                        SchedulerUtils.schedule(contextRef.get(),idListResponse.getSchedule());
                    Prefs.getInstance().setCurrentSchedule(SchedulerUtils.current());
                    // Same eight-entry requirement as in checkAvailability; an exception here is
                    // caught after pending events were already cleared and the schedule saved.
                    SchedulerUtils.scheduleIds(idListResponse.getIds()[7],idListResponse.getIds()[6]);
                } catch (Exception e) {
                    DebugLog.error("DEBUG_GARREVO", e.getMessage(), e);
                }
            }
        });
        request.execute();
    }

    /**
     * Sends the initiate request with the package name in a header, at most once per instance, and
     * hands the reply to InitiateResponseHandler.
     */
    public void sendInitiateRequest(String data) {
        if (initiated)
            return;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("packageName", Garrevo.packageName);
        HttpRequest request = new HttpRequest(ServerUrls.initiateUrl, 0, data, headers, "sendInitiateRequest");
        request.setCallback(new InitiateResponseHandler());
        request.execute();
        // Set right after execute whatever the outcome of the request, so later calls return early
        // even if this one failed.
        initiated = true;
    }


    /**
     * Stays false until the first sendInitiateRequest call has executed its request.
     */
    boolean initiated = false;

    public void sendFcmRegistrationId(String regId, String hash) {
        // Throttles registration to once per 30 minutes: 1000 * 60 * 30 = 1,800,000 ms, so a call
        // 10 minutes (600,000 ms) after the last send returns without sending.
        if (System.currentTimeMillis() - Prefs.getInstance().getLastFcmTime() < 1000 * 60 * 30) {
            return;
        }
        try {

            String url = ServerUrlProvider.getInstance().getServerUrl() + "gcm/regId";
            JSONObject jsonBody = new JSONObject();
            JSONObject fcmBody = new JSONObject();
            // The sender id is turned into a string by concatenation, so the fcm object always
            // carries it as text.
            fcmBody.put("senderId",""+ConfigProvider.getInstance().getSenderId());
            fcmBody.put("payload",ConfigProvider.getInstance().getPayload());


            jsonBody.put("regId", regId);
            jsonBody.put("hash", hash);
            jsonBody.put("time", System.currentTimeMillis());
            jsonBody.put("fcm", fcmBody);

            new HttpRequest(url, 0, jsonBody.toString(), null,
                    "sendFCMRegistrationIDGeneratedAndSetEvent").execute();
            // The timestamp moves only when everything above ran without throwing; a JSON error
            // earlier leaves the throttle open for the next call.
            Prefs.getInstance().updateLastFcmTime();
            DebugLog.debug("sendEvent", "sendFCMRegistrationIDGeneratedAndSetEvent: " + regId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a log entry only when its level is at or above the configured level, in the order
     * debug, verbose, warn, error.
     */
    public void sendLogData(String level,String message,String metadata){
        try {
            boolean shouldSend= false;
            String loglevel = ConfigProvider.getInstance().getLogLevel();
            // The configured level must match one of the four lowercase cases exactly, while the
            // entry's level is compared ignoring case; for example, config warn sends WARN and
            // ERROR but drops VERBOSE, any other configured value sends nothing, and a null one
            // throws into the empty catch.
            switch (loglevel){
                case "debug":
                    shouldSend = level.equalsIgnoreCase(Logger.LogLevel.DEBUG.toString()) ||
                            level.equalsIgnoreCase(Logger.LogLevel.VERBOSE.toString()) ||
                            level.equalsIgnoreCase(Logger.LogLevel.WARN.toString()) ||
                            level.equalsIgnoreCase(Logger.LogLevel.ERROR.toString());
                    break;
                case "verbose":
                    shouldSend=  level.equalsIgnoreCase(Logger.LogLevel.VERBOSE.toString()) ||
                            level.equalsIgnoreCase(Logger.LogLevel.WARN.toString()) ||
                            level.equalsIgnoreCase(Logger.LogLevel.ERROR.toString());
                    break;
                case "warn":
                    shouldSend=  level.equalsIgnoreCase(Logger.LogLevel.WARN.toString()) ||
                            level.equalsIgnoreCase(Logger.LogLevel.ERROR.toString());
                    break;
                case "error":
                    shouldSend=  level.equalsIgnoreCase(Logger.LogLevel.ERROR.toString());
                    break;
            }
            if (!shouldSend){
                return;
            }
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("level", level);
            jsonBody.put("message", message);
            jsonBody.put("metadata",  metadata );
            HashMap<String,String> headers = new HashMap<>();
            headers.put("Content-Encoding","gzip");
            headers.put("eflag","yes");
            String jurl = ServerUrlProvider.getInstance().getDefaultUrl();
            // The body is built as JSON text, then UTF-8 bytes, then Base64 without line breaks,
            // then CompressionUtils.compress; the headers announce gzip encoding and the eflag
            // marker, so the server must undo compression and then Base64 to read the JSON.
            new HttpRequest( jurl, 0,
                    CompressionUtils.compress(Base64.encode(jsonBody.toString().getBytes("UTF-8"), Base64.NO_WRAP)),
                    headers, "sendLogData").execute();
        } catch (Exception e) {
        }
    }
    /**
     * Fetches the HTML for a push dialog by appending the dialog id to the push-dialog URL and
     * passes the result or the failure to the callback.
     */
    public void loadPushWebView(String dialogId, final PushWebViewCallback callback) {
        String url = ServerUrls.pushDialogUrl+"/"+dialogId;
        HttpRequest request = new HttpRequest(url, 1, "", null, "pushWebViewRequest");
        request.setCallback(new HttpRequest.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String html) {
                callback.onSuccess(html);
            }

            @Override
            public void onException(Exception error) {
                callback.onError(error);
            }

            @Override
            public void onError(int responseCode, String response) {
                // Non-success HTTP responses reach the callback as an IOException whose message
                // holds the status code and body, so callers handle both failure kinds through one
                // onError.
                callback.onError(new IOException("HTTP " + responseCode + ": " + response));
            }
        });
        request.execute();
    }
    /**
     * Requests the SDK id, stores it in Prefs and reports it to an optional listener.
     */
    public void requestSdkId(final GarrevoIDResponseListener listener) {
            HttpRequest request = new HttpRequest(ServerUrls.sdkIdUrl, 1, "", null, "sendGarrevoIDRequest");
            request.setCallback(new HttpRequest.RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String message) {
                    try {
                        final SdkIdResponse resp = new SdkIdResponse(message);
                        String sdkId = resp.getResponseId();
                        // Saved before the listener is notified, so a listener that reads Prefs
                        // sees the new id.
                        Prefs.getInstance().setSdkId(sdkId);

                        if (listener != null) {
                            // Success is delivered to the listener on the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onGarrevoIdReceived(sdkId);
                                }
                            });
                        }
                    } catch (Throwable t) {
                        DebugLog.error("DEBUG_GARREVO", t.getMessage(), t);
                        // A parse failure reaches the listener directly on the callback's own
                        // thread, unlike the success and network-error paths, which post to the
                        // main thread.
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }

                }

                @Override
                public void onException(Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }

                @Override
                public void onError(int responseCode, String response) {
                    // HTTP errors are wrapped as IOException and routed through onException, so
                    // they too reach the listener on the main thread.
                    onException(new IOException("HTTP " + responseCode + ": " + response));
                }
            });
            request.execute();
    }
    /**
     * Fetches remote configuration and hands the reply to ConfigResponseHandler.
     */
    public synchronized void getConfig(String version) {
        HttpRequest request = new HttpRequest(ServerUrls.configUrl, 1, "", null, "getConfigRequest");
        request.setCallback(new ConfigResponseHandler());
        request.execute();
    }


    /**
     * Reports a push click over HTTP as JSON with the push id, hash and current time; no callback
     * is set, so the reply is not read.
     */
    public void sendPushClicked(String pushId, String debugMessageId) {
        try {
            String url = ServerUrlProvider.getInstance().getServerUrl() + "push/click";
            long time = System.currentTimeMillis();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("pushId",pushId);
            jsonBody.put("hash",debugMessageId);
            jsonBody.put("time",time);
            new HttpRequest(url, 0, jsonBody.toString(), null,
                    "sendGarrevoPushClickedEvent").execute();
            DebugLog.debug("sendEvent", "sendGarrevoPushClickedEvent: " + pushId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts to the same save-events endpoint as sendEvent but without a callback, so pending
     * events and session state are not touched.
     */
    public void sendPushData(String data) {

        new HttpRequest(ServerUrls.saveEventsUrl, 0, data, null, "sendPushDataRequest").execute();
    }
    /**
     * Reports a push click through the upstream messaging channel instead of HTTP; all fields go
     * into a Bundle that PushEventSender turns into string message data.
     */
    public void sendGooglePushClicked(String pushId, String debugMessageId) {
        long time = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("pushId",pushId);
        bundle.putString("hash",debugMessageId);
        bundle.putString("type","click");
        bundle.putString("deviceId", Prefs.getInstance().getDeviceId());
        bundle.putString("appKey", Prefs.getInstance().getAppKey());
        bundle.putInt("sdkVersionNumber",ServerUrls.sdkVersionNumber);

        // The push view code is added only when it differs from "0" and its number only when
        // nonzero, so default values are left out of the message.
        if (!UiManager.getPushView().equals("0")){
            bundle.putString("pv",UiManager.getPushView());
        }
        if (UiManager.getPushViewNumber() != 0)
            bundle.putInt("pvn",UiManager.getPushViewNumber());

        bundle.putLong("time",time);
        new PushEventSender(Garrevo.applicationContext, bundle).send();
        DebugLog.debug("sendEvent", "sendGooglePushClickedEvent : " + pushId);
    }
    /**
     * Reports a push delivery over HTTP and acts on listener instructions in the reply.
     */
    public void sendPushDelivered(String pushId, String debugMessageId) {
        try {
            String url = ServerUrlProvider.getInstance().getServerUrl() + "push/delivery";
            long time = System.currentTimeMillis();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("pushId",pushId);
            jsonBody.put("hash",debugMessageId);
            jsonBody.put("time",time);
            HttpRequest request = new HttpRequest(url, 0, jsonBody.toString(), null,
                    "sendGarrevoPushDeliveredEvent");
            request.setCallback(new HttpRequest.RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String message) {
                    try {
                        JSONObject json = new JSONObject(message);
                        // Each entry in listeners is handled by its name; entries without a name
                        // or with other names are skipped, and a malformed entry ends the loop
                        // through the JSONException catch.
                        if (json.has("listeners")){
                            JSONArray listeners = json.getJSONArray("listeners");
                            for (int i = 0; i < listeners.length(); i++){
                                JSONObject listener = listeners.getJSONObject(i);
                                if (listener.has("name")){
                                    String name = listener.getString("name");
                                    switch (name){
                                        case "config":
                                            if (listener.has("id"))
                                                ConfigStore.setId(listener.getString("id"));
                                            break;
                                        case "regIdExists":
                                            // A missing value counts as true, so re-registration
                                            // happens only when the server explicitly reports the
                                            // token as absent.
                                            boolean regIdExists = listener.optBoolean("value",true);
                                            String token = Prefs.getInstance().getFcmRegId();
                                            if (!regIdExists) {
                                                if (listener.has("id") && token != null){
                                                    String id = listener.getString("id");
                                                    // The reported id is compared with the stored FCM id
                                                    // so a repeated id does not queue another job:
                                                    // stored a and reported b queues an FcmRegisterJob
                                                    // with the saved token and stores b, and a later
                                                    // reply with b does nothing.
                                                    if (!id.equals(Prefs.getInstance().getFcmId()) && Garrevo.applicationContext != null) {
                                                        JobQueue jobQueue = JobManagers.getManager(Garrevo.applicationContext);
                                                        if (jobQueue != null)
                                                            jobQueue.add(new FcmRegisterJob("fcm_register", token, TimeUtils.now()));
                                                        // Stored even when no job queue was available, so
                                                        // that id will not trigger a job on a later reply.
                                                        Prefs.getInstance().setFcmId(id);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Request failures are ignored; the delivery report is not retried here.
                @Override
                public void onException(Exception e) {

                }

                @Override
                public void onError(int responseCode, String response) {

                }
            });
            request.execute();

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("sendEvent", "sendGarrevoPushDeliveredEvent : " + e.getMessage());

        }
    }

    /**
     * Works like sendGooglePushClicked with type delivery, except that exceptions while building
     * or sending the Bundle are caught and logged.
     */
    public void sendGooglePushDelivered(final String pushId,final String debugMessageId) {
        try {
            long time = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putString("pushId",pushId);
            bundle.putString("hash",debugMessageId);
            bundle.putString("type","delivery");
            bundle.putString("deviceId", Prefs.getInstance().getDeviceId());
            bundle.putString("appKey", Prefs.getInstance().getAppKey());
            bundle.putInt("sdkVersionNumber",ServerUrls.sdkVersionNumber);
            if (!UiManager.getPushView().equals("0")){
                bundle.putString("pv",UiManager.getPushView());
            }
            if (UiManager.getPushViewNumber() != 0)
                bundle.putInt("pvn",UiManager.getPushViewNumber());

            bundle.putLong("time",time);
            new PushEventSender(Garrevo.applicationContext, bundle).send();
            DebugLog.debug("sendEvent", "sendGooglePushDeliveredEvent : " + pushId);

        } catch (Exception e) {
            DebugLog.debug("sendEvent", "sendGooglePushDeliveredEvent : " + e.getMessage());

        }
    }

}
