/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1
 * that answers the calls the app makes, from its own state (users, sessions, SMS codes, files,
 * and what the later routes keep) and the seed data in stubs/server/seed.json. Every answer comes
 * in the app's envelope {status, message, timestamp, data: {page, value}}; 200 is success. SMS
 * codes are printed on the console. Passwords arrive encrypted by the app's AESUtil and are
 * decrypted with the same key.
 *
 * Run alone: java backend.BackendServer [port]   (the README's start command runs it with the app)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** The key the app's AESUtil encrypts passwords with. */
    private static final String AES_KEY = "rallevel-loan-16";
    static final String API = "/userapp/api/";
    static final String FILES = "/userapp/loanapplication_microservice/api/files/file_download/";

    /** A refused call: answered with this status and message in the envelope. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One call: its path parameters, query, JSON body, uploaded file and the caller's session. */
    public static class Call {
        public final String[] params;
        public final Map<String, String> query;
        public final JsonObject body;
        public final byte[] file;
        final String authorization;
        final BackendServer server;

        Call(BackendServer server, String[] params, Map<String, String> query, JsonObject body, byte[] file, String authorization) {
            this.server = server;
            this.params = params;
            this.query = query;
            this.body = body;
            this.file = file;
            this.authorization = authorization;
        }

        public String str(String name) {
            JsonElement e = body == null ? null : body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The bearer token of the call, without "Bearer ". */
        public String token() {
            return authorization == null ? null : authorization.replaceFirst("^Bearer\\s+", "");
        }

        /** The logged-in user of the call; refuses with 352 (session ended) when there is none. */
        public JsonObject user() {
            String userId = server.sessions.get(token());
            if (userId == null) throw new Fail(352, "登录已失效，请重新登录");
            return server.usersById.get(userId);
        }
    }

    public interface Route {
        Object answer(Call call);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    // state
    final JsonObject seed;
    final Map<String, JsonObject> usersByPhone = new HashMap<>();
    final Map<String, JsonObject> usersById = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;

    public BackendServer() {
        seed = loadSeed();
        AccountRoutes.account(this);
        AccountRoutes.mine(this);
        ProfileRoutes.register(this);
        HomeRoutes.register(this);
        ShopRoutes.register(this);
        VerifyRoutes.register(this);
        OrderRoutes.register(this);
        ContractRoutes.register(this);
        LoanRoutes.register(this);
    }

    private static JsonObject loadSeed() {
        for (String path : new String[]{"stubs/server/seed.json", "../stubs/server/seed.json"}) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + new File(".").getAbsolutePath());
    }

    /** Registers a route: method and path below /userapp/api/, with {} for each path parameter. */
    public void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** The last SMS code sent to the phone and not yet used (tests read it). */
    public synchronized String smsCode(String phone) {
        return AccountRoutes.lastCode(phone);
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** Where the app downloads a stored file. */
    String fileUrl(String key) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + FILES + key;
    }

    JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(400, "密码格式错误");
        }
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A user's state, for tests. */
    public JsonObject user(String userId) {
        return usersById.get(userId);
    }

    /** The server's own address, with a trailing "/". */
    String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(FILES)) {
                byte[] bytes = files.get(path.substring(FILES.length()));
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
            } else if (path.startsWith(API)) {
                answer(exchange, path.substring(API.length()));
            } else {
                // the service's web pages: one plain page for every route of the app's pages
                String page = "<html><head><title>" + path + "</title></head><body><div id=\"app\">" + path + "</div></body></html>";
                send(exchange, 200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"status\":500,\"message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private void answer(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        String[] parts = path.split("/");
        Route route = null;
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String[] key = entry.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(method) || pattern.length != parts.length) continue;
            List<String> found = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].equals("{}")) found.add(URLDecoder.decode(parts[i], "UTF-8"));
                else match = pattern[i].equals(parts[i]);
            }
            if (match) {
                route = entry.getValue();
                params = found;
                break;
            }
        }
        if (route == null) {
            send(exchange, 404, "{\"status\":404,\"message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = null;
        byte[] file = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            file = Multipart.firstFile(raw, type);
        } else if (raw.length > 0) {
            body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Call call = new Call(this, params.toArray(new String[0]), query(exchange.getRequestURI().getRawQuery()), body, file,
                exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject envelope = new JsonObject();
        try {
            Object value;
            synchronized (this) {
                value = route.answer(call);
            }
            JsonObject data = new JsonObject();
            if (value instanceof Paged) {
                data.add("page", ((Paged) value).page);
                value = ((Paged) value).value;
            }
            data.add("value", gson.toJsonTree(value));
            envelope.addProperty("status", 200);
            envelope.addProperty("message", "成功");
            envelope.add("data", data);
        } catch (Fail fail) {
            envelope.addProperty("status", fail.status);
            envelope.addProperty("message", fail.getMessage());
        }
        envelope.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        send(exchange, 200, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A page of a list, with the envelope's page counters. */
    static class Paged {
        final Object value;
        final JsonObject page = new JsonObject();

        Paged(List<?> all, int pageNo, int pageSize) {
            int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
            value = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
            page.addProperty("pageNo", pageNo);
            page.addProperty("pageSize", pageSize);
            page.addProperty("total", all.size());
            page.addProperty("totalPages", (all.size() + pageSize - 1) / pageSize);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
    }
}
