package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Stand-in for the app's web API at http://media.example/app/, which can't be had here. It
 * answers from stubs/server/data.json and serves the placeholder images in stubs/server/img.
 * start() binds a free loopback port and points the JVM's HTTP proxy at it, so the app keeps
 * its URLs.
 */
public final class ApiServer {

    private static final File DIR = new File("stubs/server");

    private final JSONObject data;

    private ApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
    }

    public static HttpServer start() throws IOException, JSONException {
        final ApiServer api = new ApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                api.handle(exchange);
            } catch (JSONException e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/app/api.php")) {
            JSONObject answer = new JSONObject().put("story_app", answer(exchange.getRequestURI().getRawQuery()));
            send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File image = null;
        if (path.startsWith("/app/category/") || path.startsWith("/app/story/")) {
            image = new File(DIR, "img/" + new File(path).getName());
        }
        if (image != null && image.isFile()) {
            send(exchange, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    /** No query: the categories; cat_id: that category's stories; search: the stories that hold the text. */
    private JSONArray answer(String rawQuery) throws IOException, JSONException {
        String catId = null;
        String search = null;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                if (kv[0].equals("cat_id")) {
                    catId = value;
                } else if (kv[0].equals("search")) {
                    search = value.toLowerCase(Locale.ROOT);
                }
            }
        }
        if (catId == null && search == null) {
            return data.getJSONArray("categories");
        }
        JSONArray stories = data.getJSONArray("stories");
        JSONArray found = new JSONArray();
        for (int i = 0; i < stories.length(); i++) {
            JSONObject story = stories.getJSONObject(i);
            boolean match = catId != null
                    ? story.getString("cid").equals(catId)
                    : story.getString("title").toLowerCase(Locale.ROOT).contains(search)
                    || story.getString("description").toLowerCase(Locale.ROOT).contains(search);
            if (match) {
                found.put(story);
            }
        }
        return found;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
