/*
 * Sends HTTP requests with JSON headers to the advertise API through HttpRequest. sendEvent blocks
 * its caller until that request's onComplete fires, and passes status and body to the callback in
 * a Bundle. requestBanner returns at once and hands the body or the error to a listener later.
 * Both hold their callbacks only weakly, so a callback collected before the response arrives
 * receives nothing. One lazily created instance shares a single lock across all sendEvent calls.
 */
package me.garrevo.android.sdk.advertise;

import android.net.Uri;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.garrevo.android.sdk.core.network.HttpRequest;

/**
 * Network Manager to handle Network Requests. Singleton.
 */

public class AdvertiseNetworkManager {
    /**
     * Created lazily by getInstance; the private constructor keeps other code from making more.
     */
    private static AdvertiseNetworkManager instance;

    private String logTag = "Adv/NetworkManager";

    /**
     * Shared monitor for every sendEvent call: it serializes result delivery, guards the done
     * flags and is what blocked callers wait on.
     */
    private final Object lock = new Object();

    private AdvertiseNetworkManager() {
    }

    public static AdvertiseNetworkManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AdvertiseNetworkManager.class) {
                if (instance == null)
                    instance = new AdvertiseNetworkManager();
            }
        }
        return instance;
    }

    public void sendEvent(String url, String data, AdvertiseCallback callback) {
        // A weak reference, so a pending request does not keep the caller's callback alive.
        final WeakReference<AdvertiseCallback> callbackRef = new WeakReference<>(callback);
        // Set when this call's own request ends; other callers share the lock.
        final boolean[] done = {false};

        HashMap<String, String> headers = createHeaders();

        HttpRequest request = new HttpRequest(
                url,
                0,
                data,
                headers,
                "sendEvent");
        request.setCallback(new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // The callback runs while holding the shared lock, so results of concurrent
                // sendEvent requests are delivered one at a time.
                synchronized (lock) {
                    AdvertiseCallback callback = callbackRef.get();
                    if (callback != null) {
                        Bundle resultData = new Bundle();
                        resultData.putInt("responseCode", statusCode);
                        resultData.putString("response", response);
                        callback.onResult(resultData);
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                synchronized (lock) {
                    AdvertiseCallback callback = callbackRef.get();
                    if (callback != null) {
                        Bundle resultData = new Bundle();
                        // A response without a status code is reported as 200.
                        resultData.putInt("responseCode", 200);
                        resultData.putString("response", response);
                        callback.onResult(resultData);
                    }
                }
            }

            @Override
            public void onComplete() {
                synchronized (lock) {
                    // Only onComplete sets the flag and wakes waiters; the onResponse methods do
                    // not, so sendEvent returns only after onComplete.
                    done[0] = true;
                    lock.notifyAll();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });

        // block the calling thread until the request signals completion
        try {
            // The request starts while the lock is held. If onComplete runs on another thread, its
            // notify cannot happen until wait has released the lock, so the signal cannot arrive
            // before the wait begins. A wake-up for another caller's request waits again.
            synchronized (lock) {
                request.execute();
                while (!done[0])
                    lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so callers can still see it; sendEvent then returns
            // without waiting for the response.
            Thread.currentThread().interrupt();
        }
    }

    public void requestBanner(String body, AdvertiseResponseListener listener) {
        final WeakReference<AdvertiseResponseListener> listenerRef = new WeakReference<>(listener);

        // Joins baseUrl and bannerPath into one string.
        String url = Uri.parse(AdvertiseUrls.baseUrl + AdvertiseUrls.bannerPath).toString();

        HashMap<String, String> headers = createHeaders();

        HttpRequest request = new HttpRequest(
                url,
                0,
                body,
                headers,
                "getBannerData");
        request.setCallback(new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                AdvertiseResponseListener listener = listenerRef.get();
                // A null listener means it was collected, and the response is dropped.
                if (listener != null)
                    listener.onReadyResponse(response);
            }

            @Override
            public void onResponse(String response) {
                AdvertiseResponseListener listener = listenerRef.get();
                if (listener != null)
                    listener.onReadyResponse(response);
            }

            @Override
            public void onError(Exception e) {
                AdvertiseResponseListener listener = listenerRef.get();
                if (listener != null)
                    listener.onFailureResponse(e);
            }

            @Override
            public void onComplete() {

            }
        });

        // Unlike sendEvent, this returns without waiting; the listener is called later from the
        // request callback.
        request.execute();
    }

    public HashMap<String, String> createHeaders() {

        HashMap<String, String> headers = new HashMap<>();

        // Each request gets a fresh map whose "time" is the epoch milliseconds at the moment the
        // headers are built.
        headers.put("time", String.valueOf(System.currentTimeMillis()));
        headers.put("Content-Type", "application/json");

        return headers;
    }
}
