// Stand-in for the SDK's server (an ad and push service is not rebuilt): a small HTTP server on
// 127.0.0.1 answering each endpoint that the SDK calls, in the formats that its parsers read.
// Start: mvn -q exec:java -Dexec.mainClass=sdkserver.SdkServer [-Dexec.args=PORT]
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Every request goes through handle, which gunzips a body sent with Content-Encoding gzip and then
 * picks an answer by path suffix or substring alone, whatever the HTTP method. A body that fails
 * to parse gives 400 and an unmatched path gives 404. Saved events, registered regIds and the
 * served config live only in this process's memory, and answer is synchronized because the
 * handlers share that state.
 */
public class SdkServer {
    public static final int DEFAULT_PORT = 18765;

    /** The config served to the SDK; its values reach the app through GarrevoConfig. */
    public final JSONObject config = new JSONObject();
    private final HttpServer server;
    private final List<String> events = new ArrayList<>();
    private final Set<String> regIds = new HashSet<>();

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        SdkServer sdkServer = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        sdkServer.config.put("id", "1").put("logLevel", "warn").put("admobok", "true");
        sdkServer.start();
        System.out.println("SDK server stand-in on http://127.0.0.1:" + sdkServer.server.getAddress().getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")))
            raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
        String body = new String(raw, StandardCharsets.UTF_8);
        int code = 200;
        String answer;
        try {
            answer = answer(path, body, exchange);
        } catch (Exception e) {
            code = 400;
            answer = "{\"errors\":[\"rejected\"]}";
        }
        if (answer == null) {
            code = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String path, String body, HttpExchange exchange) throws Exception {
        if (path.endsWith("/availability")) return idList().toString();
        if (path.endsWith("/saveEvents")) {
            JSONArray posted = new JSONArray(body);
            for (int i = 0; i < posted.length(); i++) events.add(posted.get(i).toString());
            return idList().toString();
        }
        if (path.endsWith("/initiate")) {
            String pkg = exchange.getRequestHeaders().getFirst("packageName");
            return new JSONObject().put("deviceId", UUID.randomUUID().toString())
                    .put("appKey", UUID.nameUUIDFromBytes(pkg.getBytes(StandardCharsets.UTF_8)).toString()).toString();
        }
        if (path.endsWith("/config")) return config.toString();
        if (path.endsWith("/getGarrevoID")) return new JSONObject().put("id", UUID.randomUUID().toString()).toString();
        if (path.endsWith("/gcm/regId")) {
            regIds.add(new JSONObject(body).getString("regId"));
            return "{}";
        }
        if (path.endsWith("/push/click") || path.endsWith("/logs")) {
            new JSONObject(body.startsWith("{") ? body : new String(android.util.Base64.decode(body, 0), StandardCharsets.UTF_8));
            return "{}";
        }
        if (path.endsWith("/push/delivery")) {
            new JSONObject(body);
            return new JSONObject().put("listeners", new JSONArray()
                    .put(new JSONObject().put("name", "config").put("id", config.optString("id", "1")))
                    .put(new JSONObject().put("name", "regIdExists").put("value", !regIds.isEmpty())
                            .put("id", String.valueOf(regIds.size() + 1)))).toString();
        }
        if (path.contains("/pushdialog/"))
            return "<html><body><h1>" + path.substring(path.lastIndexOf('/') + 1) + "</h1></body></html>";
        if (path.endsWith("/banner")) {
            new JSONObject(body);
            return new JSONObject().put("bannerId", UUID.randomUUID().toString()).put("image", "").toString();
        }
        if (path.contains("/provider/advertise/") || path.contains("/events/")) return new JSONObject().put("status", "ok").toString();
        return null;
    }

    /** Eight ids: the sequence numbers of the last events saved, newest last, "0" where none. */
    private JSONObject idList() throws Exception {
        JSONArray ids = new JSONArray();
        for (int i = events.size() - 8; i < events.size(); i++) ids.put(String.valueOf(Math.max(i + 1, 0)));
        return new JSONObject().put("ids", ids)
                .put("schedule", new JSONObject().put("interval", config.optLong("updateInterval", 3600000L)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
