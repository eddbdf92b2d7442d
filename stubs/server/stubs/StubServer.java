// Stand-in for the YouTube Data API v3 and the news RSS feed that MainActivity reads: a small HTTP
// server on this machine's loopback address that builds each answer, per request, from
// stubs/server/data.json. start() also points every http and https URL of this JVM at it, so the
// app's fixed host names reach it while the app's code stays as it is.
package stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

    /** Builds one answer from the request's query and the data file; null means not found. */
    private interface Answer {
        String build(Map<String, String> query, JSONObject data) throws JSONException;
    }

    private StubServer() {
    }

    /**
     * Starts the server and redirects http and https once per JVM: test sandboxes may load this
     * class more than once, so a system property marks that it runs.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("stubs.port") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve(server, "/youtube/v3/playlistItems", "application/json", StubServer::playlistItems);
        serve(server, "/youtube/v3/videos", "application/json", StubServer::videos);
        serve(server, "/MondenInfo", "application/rss+xml", StubServer::news);
        server.start();
        // A URL made before the factory keeps the JDK's own http handler, which the redirect uses.
        URL base = new URL("http", server.getAddress().getHostString(), server.getAddress().getPort(), "/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL(base, url.getFile()).openConnection();
            }
        });
        System.setProperty("stubs.port", String.valueOf(server.getAddress().getPort()));
    }

    private static void serve(HttpServer server, String path, String type, Answer answer) {
        server.createContext(path, exchange -> {
            String text;
            try {
                JSONObject data = new JSONObject(new String(
                        Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
                text = answer.build(query(exchange.getRequestURI()), data);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            int status = text == null ? 404 : 200;
            // The not-found body holds only the code, without the message and errors list that the
            // Data API sends with an error.
            byte[] body = (text == null ? "{\"error\":{\"code\":404}}" : text).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** The playlist's items: title, thumbnails and video id of each of its videos. */
    private static String playlistItems(Map<String, String> query, JSONObject data) throws JSONException {
        // Only playlistId is read here: the key and part parameters are ignored, whereas the Data
        // API rejects a request that lacks a valid key.
        JSONArray videoIds = data.getJSONObject("playlists").optJSONArray(String.valueOf(query.get("playlistId")));
        if (videoIds == null) {
            return null;
        }
        JSONArray items = new JSONArray();
        // Every video of the playlist goes into one answer with no nextPageToken, unlike the Data
        // API, which returns items in pages of five by default.
        for (int i = 0; i < videoIds.length(); i++) {
            String id = videoIds.getString(i);
            JSONObject thumbnails = new JSONObject();
            for (String size : new String[]{"default", "medium", "high"}) {
                // The thumbnail file names repeat the size key, whereas the Data API names the
                // medium and high images mqdefault.jpg and hqdefault.jpg.
                thumbnails.put(size, new JSONObject().put("url", "https://i.ytimg.com/vi/" + id + "/" + size + ".jpg"));
            }
            items.put(new JSONObject().put("snippet", new JSONObject()
                    .put("title", data.getJSONObject("videos").getJSONObject(id).getString("title"))
                    .put("thumbnails", thumbnails)
                    .put("resourceId", new JSONObject().put("videoId", id))));
        }
        return new JSONObject().put("items", items).toString();
    }

    /** The video's channel and statistics; no items for an id that the data file doesn't hold. */
    private static String videos(Map<String, String> query, JSONObject data) throws JSONException {
        JSONArray items = new JSONArray();
        // The whole id parameter is looked up as one key, so a comma-separated list of ids gives
        // no items, while the Data API returns each listed video.
        JSONObject video = data.getJSONObject("videos").optJSONObject(String.valueOf(query.get("id")));
        if (video != null) {
            items.put(new JSONObject()
                    .put("snippet", new JSONObject().put("channelTitle", video.getString("channel")))
                    .put("statistics", new JSONObject()
                            .put("viewCount", video.getString("views"))
                            .put("likeCount", video.getString("likes"))
                            .put("commentCount", video.getString("comments"))));
        }
        return new JSONObject().put("items", items).toString();
    }

    /** An RSS 2.0 feed of the news items, one description line a paragraph. */
    private static String news(Map<String, String> query, JSONObject data) throws JSONException {
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\"><channel><title>News</title>\n");
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            JSONArray paragraphs = item.getJSONArray("paragraphs");
            StringBuilder description = new StringBuilder();
            for (int p = 0; p < paragraphs.length(); p++) {
                description.append(paragraphs.getString(p)).append('\n');
            }
            rss.append("<item><title>").append(escape(item.getString("title")))
                    .append("</title><link>").append(escape(item.getString("link")))
                    .append("</link><description>").append(escape(description.toString()))
                    .append("</description><enclosure url=\"").append(escape(item.getString("image")))
                    .append("\" type=\"image/jpeg\"/></item>\n");
        }
        return rss.append("</channel></rss>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
