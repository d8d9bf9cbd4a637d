package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app store's details page, which can't be had here. For each package named in
 * app-store.json it serves a page that shows the version name held there; any other package gets
 * 404. It listens on 127.0.0.1 at a free port; url() is the address to give the version loader,
 * to which the package name is appended.
 */
public class AppStore {
    private final HttpServer http;
    private final JsonObject versions = ReviewServer.load("app-store.json");

    public AppStore() throws IOException {
        http = ReviewServer.serve(this::handle);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/store/apps/details?hl=en&id=";
    }

    /**
     * Publishes another version name for a package.
     */
    public synchronized void setVersion(String packageName, String versionName) {
        versions.addProperty(packageName, versionName);
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String id = query.replaceAll(".*(?:^|&)id=([^&]*).*", "$1");
        if (!query.contains("id=") || !versions.has(id)) {
            ReviewServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String page = "<html><body><h1>" + id + "</h1><div>Current Version</div><span><div>"
                + versions.get(id).getAsString() + "</div></span></body></html>";
        ReviewServer.send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }
}
