// Stand-in for the app's API server: JDK HttpServer + Gson, data in memory seeded from seed.json,
// every answer computed from that state and the request, in the envelope {ReturnCode, Message, ReturnObject}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ApiServer {
    public static final int PORT = 8787;
    public static final int NOT_LOGGED_IN = 10401;

    public interface Route { Object handle(Call call) throws Exception; }

    /** An answer with a non-zero ReturnCode. */
    public static class Fail extends RuntimeException {
        final int code;
        public Fail(int code, String message) { super(message); this.code = code; }
    }

    public final Store store;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public ApiServer(Store store) {
        this.store = store;
        UserApi.register(this);
        SearchApi.register(this);
        DetailApi.register(this);
        ProfileApi.register(this);
        TreasureApi.register(this);
        FeedApi.register(this);
        MessageApi.register(this);
        PostApi.register(this);
        PersonApi.register(this);
        DiscoverApi.register(this);
        NovelApi.register(this);
    }

    /** Paths are matched regardless of case; a route also answers paths under it ("/api/x/12"). */
    public void route(String path, Route r) { routes.put(path.toLowerCase(), r); }

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public void stop() { if (http != null) http.stop(0); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = store.files.get(path.substring(7));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Call call = new Call(this, ex, path);
            String key = path.toLowerCase();
            Route r = routes.get(key);
            while (r == null && key.lastIndexOf('/') > 0) {
                call.pathArg = path.substring(key.lastIndexOf('/') + 1);
                key = key.substring(0, key.lastIndexOf('/'));
                r = routes.get(key);
            }
            JsonObject env = new JsonObject();
            if (r == null) {
                send(ex, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            try {
                Object result;
                synchronized (store) { result = r.handle(call); }
                env.addProperty("ReturnCode", 0);
                env.addProperty("Message", "ok");
                env.add("ReturnObject", gson.toJsonTree(result));
            } catch (Fail f) {
                env.addProperty("ReturnCode", f.code);
                env.addProperty("Message", f.getMessage());
                env.add("ReturnObject", null);
            }
            if (call.newSession != null) ex.getResponseHeaders().add("Set-Cookie", "sid=" + call.newSession + "; Path=/");
            send(ex, 200, gson.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** One request: query and body values, the session's user. */
    public static class Call {
        final ApiServer server;
        public final String method, path;
        public String pathArg;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        public final String contentType;
        String session, newSession;

        Call(ApiServer server, HttpExchange ex, String path) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(out);
            body = out.toByteArray();
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            if (cookies != null) for (String c : cookies) for (String part : c.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sid")) session = kv[1];
            }
        }

        static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        /** The body as JSON (a JSON body, or a form body's fields), empty when there is none. */
        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
            JsonObject o = new JsonObject();
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new HashMap<>();
                parseForm(text, form);
                form.forEach(o::addProperty);
            }
            return o;
        }

        /** A value from the query, else from the body. */
        public String param(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            JsonObject j = json();
            for (String k : j.keySet()) if (k.equalsIgnoreCase(name) && !j.get(k).isJsonNull()) return j.get(k).getAsString();
            return null;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        /** The signed-in user's id, or 0. */
        public int userId() {
            Integer id = session == null ? null : server.store.sessions.get(session);
            return id == null ? 0 : id;
        }

        /** The signed-in user's id; answers NOT_LOGGED_IN when there is none. */
        public int requireUser() {
            int id = userId();
            if (id == 0) throw new Fail(NOT_LOGGED_IN, "not logged in");
            return id;
        }

        public void startSession(int userId) {
            newSession = UUID.randomUUID().toString();
            server.store.sessions.put(newSession, userId);
        }

        public void endSession() { if (session != null) server.store.sessions.remove(session); }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new ApiServer(Store.seed()).start(port);
        System.out.println("stand-in API server on http://127.0.0.1:" + port);
    }

    static JsonElement tree(Object o) { return new Gson().toJsonTree(o); }
}
