/*
 * Each execute starts a new named thread that performs the request once; the instance keeps no
 * result, so every outcome reaches the caller only through the callback. Caller headers are
 * applied after the default JSON content type, and a body is written only for POST.
 */
package me.garrevo.android.sdk.core.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import me.garrevo.android.sdk.core.log.DebugLog;

/**
 * One HTTP request of the SDK, run on a background thread. Its callbacks run on that thread:
 * onStart, then onResponse(code, body) and onSuccess(body) for a 2xx answer or onError(code, body)
 * for any other, or onException(e) and onError(e) when no answer comes; onComplete last.
 */
public class HttpRequest {
    /**
     * 15 seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    private final String url;
    private final int method;
    private final byte[] body;
    private final Map<String, String> headers;
    private final String name;
    /**
     * A do-nothing callback, so perform can call it without checks when setCallback was never
     * used; setCallback therefore needs a non-null argument.
     */
    private RequestCallback callback = new RequestCallback() {
    };

    /**
     * @param method 0 for POST, 1 for GET
     */
    public HttpRequest(String url, int method, String body, Map<String, String> headers, String name) {
        // A null String body stays null, and any other is encoded as UTF-8 bytes.
        this(url, method, body == null ? null : body.getBytes(StandardCharsets.UTF_8), headers, name);
    }

    public HttpRequest(String url, int method, byte[] body, Map<String, String> headers, String name) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.name = name;
    }

    /**
     * Call before execute: the thread started there reads this field.
     */
    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        // Each call starts a new thread, so calling twice sends the request twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        }, name).start();
    }

    private void perform() {
        callback.onStart();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any method value other than 0 becomes GET, not only 1.
            connection.setRequestMethod(method == 0 ? "POST" : "GET");
            // The JSON default is set only when the caller's headers lack the exact key
            // "Content-Type".
            if (headers == null || !headers.containsKey("Content-Type"))
                connection.setRequestProperty("Content-Type", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // setDoOutput must come before getOutputStream; with a null body the stream is still
            // opened and closed, so a zero-length body is sent.
            if (method == 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) out.write(body);
                }
            }
            // Sends the request if it hasn't gone yet and waits for the status line.
            int code = connection.getResponseCode();
            // Codes below 400 read the normal stream, 400 and above the error stream; for 404 the
            // error body goes to onResponse(404, body) and then onError(404, body).
            String response = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            DebugLog.debug("HttpRequest", name + " " + code);
            callback.onResponse(code, response);
            // Only 200 to 299 count as success; a 204 with no body reaches onSuccess as an empty
            // string.
            if (code >= 200 && code < 300) {
                callback.onSuccess(response);
            } else {
                callback.onError(code, response);
            }
        } catch (Exception e) {
            // Any exception thrown in the try, including one thrown from onResponse or onSuccess,
            // lands here, so a callback can see onSuccess followed by onException and onError.
            DebugLog.debugError("HttpRequest", name + " failed", e);
            callback.onException(e);
            callback.onError(e);
        } finally {
            // Runs on every path, so the connection is closed and onComplete fires last even after
            // an exception.
            if (connection != null) connection.disconnect();
            callback.onComplete();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        // getErrorStream can return null when the server sent no error body, which gives a null
        // response.
        if (in == null) return null;
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
            // server declares.
            return out.toString("UTF-8");
        }
    }

    public interface RequestCallback {
        default void onStart() {
        }

        default void onSuccess(String response) {
        }

        default void onError(int responseCode, String response) {
        }

        default void onException(Exception e) {
        }

        default void onResponse(int statusCode, String response) {
        }

        default void onResponse(String response) {
        }

        default void onError(Exception e) {
        }

        default void onComplete() {
        }
    }
}
