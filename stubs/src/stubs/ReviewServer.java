package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the review-management server behind MainActivity.BASE_URL, which can't be had
 * here. It answers the app's form-encoded POSTs (Network/ReviewManagerAPIService) from its own
 * data, read from review-server.json and kept in memory, and serves each user's logo. It listens
 * on 127.0.0.1 at a free port; url() is the base URL to give the app.
 */
public class ReviewServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final HttpServer http;
    private final JsonArray accounts;
    private int nextId = 1000;

    public ReviewServer() throws IOException {
        accounts = load("review-server.json").getAsJsonArray("accounts");
        http = serve(this::handle);
    }

    static JsonObject load(String name) {
        InputStream in = ReviewServer.class.getResourceAsStream("/" + name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static HttpServer serve(com.sun.net.httpserver.HttpHandler handler) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", handler);
        http.start();
        return http;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The account with this user id: its "user" as sign-in gives it, "pass", "sites" (the review
     * sites that a new request tracks), "locations", "pending" (review requests, newest first)
     * and "reviews" (completed reviews).
     */
    public synchronized JsonObject account(String userId) {
        for (JsonElement account : accounts) {
            if (account.getAsJsonObject().getAsJsonObject("user").get("id").getAsString().equals(userId)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("logo/") && account(path.substring(5).replace(".png", "")) != null) {
            try (InputStream logo = ReviewServer.class.getResourceAsStream("/logo.png")) {
                send(exchange, 200, "image/png", logo.readAllBytes());
            }
            return;
        }
        JsonObject reply = "POST".equals(exchange.getRequestMethod()) ? answer(path, form(exchange)) : null;
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private JsonObject answer(String path, Map<String, String> form) {
        JsonObject reply = new JsonObject();
        if (path.equals("sign-in")) {
            for (JsonElement element : accounts) {
                JsonObject account = element.getAsJsonObject();
                JsonObject user = account.getAsJsonObject("user").deepCopy();
                if (user.get("email").getAsString().equalsIgnoreCase(form.getOrDefault("email", ""))
                        && account.get("pass").getAsString().equals(form.get("pass"))) {
                    user.addProperty("logo_url", url() + user.get("logo_url").getAsString());
                    reply.addProperty("success", 200);
                    reply.addProperty("message", "Welcome back");
                    reply.add("user", user);
                    return reply;
                }
            }
            return status(reply, 401, "Wrong email or password");
        }
        if (path.equals("resend-request")) {
            for (JsonElement account : accounts) {
                for (JsonElement request : account.getAsJsonObject().getAsJsonArray("pending")) {
                    JsonObject sent = request.getAsJsonObject();
                    if (sent.get("id").getAsString().equals(form.get("id"))) {
                        sent.getAsJsonObject("social").addProperty("request_sent_at", LocalDateTime.now().format(TIME));
                        return status(reply, 200, "Review request sent again to " + sent.get("name").getAsString());
                    }
                }
            }
            return status(reply, 404, "No review request with id " + form.get("id"));
        }
        JsonObject account = account(form.getOrDefault("userid", ""));
        if (account == null) {
            return path.matches("location-list|total-reviews|review-request|pending-request|completed-review")
                    ? status(reply, 404, "Unknown user") : null;
        }
        switch (path) {
            case "location-list":
                reply.addProperty("success", 200);
                reply.add("locations", account.get("locations").deepCopy());
                return reply;
            case "total-reviews":
                reply.addProperty("success", 200);
                reply.addProperty("pending", account.getAsJsonArray("pending").size());
                reply.addProperty("complete", account.getAsJsonArray("reviews").size());
                return reply;
            case "review-request":
                return request(account, form, reply);
            case "pending-request":
                return page(account.getAsJsonArray("pending"), form, reply);
            case "completed-review":
                reply.addProperty("total_reviews", account.getAsJsonArray("reviews").size());
                return page(account.getAsJsonArray("reviews"), form, reply);
            default:
                return null;
        }
    }

    /**
     * Records a new pending request, with each of the user's review sites "pending".
     */
    private JsonObject request(JsonObject account, Map<String, String> form, JsonObject reply) {
        String name = (form.getOrDefault("first_name", "") + " " + form.getOrDefault("last_name", "")).trim();
        JsonObject request = new JsonObject();
        request.addProperty("id", String.valueOf(nextId++));
        request.addProperty("name", name);
        for (String key : new String[]{"email", "phone", "location_id", "request_type"}) {
            request.addProperty(key, form.getOrDefault(key, ""));
        }
        JsonObject social = new JsonObject();
        social.addProperty("request_sent_at", LocalDateTime.now().format(TIME));
        for (JsonElement site : account.getAsJsonArray("sites")) {
            social.addProperty(site.getAsString(), "pending");
        }
        request.add("social", social);
        account.getAsJsonArray("pending").asList().add(0, request);
        return status(reply, 200, "Review request sent to " + name);
    }

    private static JsonObject page(JsonArray all, Map<String, String> form, JsonObject reply) {
        int offset = Integer.parseInt(form.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(form.getOrDefault("limit", "10"));
        List<JsonElement> list = all.asList();
        JsonArray page = new JsonArray();
        list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())).forEach(e -> page.add(e.deepCopy()));
        reply.addProperty("success", 200);
        reply.add("reviews", page);
        return reply;
    }

    private static JsonObject status(JsonObject reply, int success, String message) {
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }
}
