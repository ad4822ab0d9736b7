package me.garrevo.android.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The test's own server on the SDK's address (127.0.0.1:18765): set answers, read what arrived. */
public class TestServer {
    /**
     * headers holds the server's header map, whose keys arrive normalized with an upper-case first
     * letter and the rest lower case.
     */
    public static class Request {
        public String method;
        public String path;
        public Map<String, List<String>> headers;
        public byte[] body;

        /**
         * Decodes the raw body as UTF-8; compressed bodies must be read from body directly.
         */
        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static TestServer instance;
    /**
     * The handler thread appends while a test thread loops over the list in await. Copy-on-write
     * iteration sees a snapshot, so this never throws ConcurrentModificationException.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by exact path; each value is the status code as an Integer and the body as a String.
     */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();

    /** Drops the SDK's singletons, which would otherwise carry one test's stored state into the next. */
    public static void resetSdkState() throws Exception {
        for (Class<?> singleton : new Class<?>[]{me.garrevo.android.sdk.core.data.Prefs.class,
                me.garrevo.android.sdk.core.job.JobManager.class, me.garrevo.android.sdk.core.network.NetworkManager.class}) {
            java.lang.reflect.Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            // The receiver is null because the fields are static; a class without a field named
            // instance makes getDeclaredField throw.
            field.set(null, null);
        }
    }

    /**
     * Synchronized so two callers cannot both create a server and collide on the port.
     */
    public static synchronized TestServer get() throws Exception {
        if (instance == null) instance = new TestServer();
        instance.requests.clear();
        instance.answers.clear();
        return instance;
    }

    private TestServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/", exchange -> {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            // getPath drops any query string, so answers and await match on the path alone.
            request.path = exchange.getRequestURI().getPath();
            request.headers = exchange.getRequestHeaders();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                request.body = out.toByteArray();
            }
            requests.add(request);
            Object[] answer = answers.getOrDefault(request.path, new Object[]{404, "{}"});
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // An answer with an empty body gives length 0, which HttpServer treats as chunked, so
            // the reply still ends properly.
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void answer(String path, int code, String body) {
        answers.put(path, new Object[]{code, body});
    }

    /** Waits up to five seconds for a request to the path. */
    public Request await(String path) throws InterruptedException {
        // About five seconds in total; the earliest matching request in the log is returned, so
        // older requests to the same path win unless the log is cleared.
        for (int i = 0; i < 100; i++) {
            for (Request request : requests) if (request.path.equals(path)) return request;
            Thread.sleep(50);
        }
        throw new AssertionError("no request to " + path);
    }
}
