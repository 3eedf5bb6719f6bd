// Stands in for the photo service's private web API (with its post pages, media files and the remote ad config); a separate program serving stubs api-data.json.
package app.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ApiServer {
    private static final Pattern POST = Pattern.compile(".*/p/([^/]+)/?");
    private static final Pattern MEDIA = Pattern.compile("/media/([\\w-]+)\\.(jpg|mp4)");
    private static final Pattern REEL = Pattern.compile("/api/v1/feed/user/([^/]+)/reel_media/?");
    private static final Pattern HIGHLIGHTS = Pattern.compile("/api/v1/highlights/([^/]+)/highlights_tray/?");
    private static final Pattern INFO = Pattern.compile("/api/v1/users/([^/]+)/info/?");

    private final HttpServer server;
    private final JsonObject data;
    private final String base;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static ApiServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/app/stub/api-data.json"), StandardCharsets.UTF_8)) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ApiServer api = new ApiServer(server, JsonParser.parseReader(in).getAsJsonObject());
            server.createContext("/", api::handle);
            server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m = MEDIA.matcher(path);
        if (m.matches()) {
            boolean jpg = m.group(2).equals("jpg");
            send(ex, 200, jpg ? "image/jpeg" : "video/mp4", jpg ? jpeg(m.group(1)) : mp4(m.group(1)));
        } else if (path.equals("/ads")) {
            send(ex, 200, "application/json", bytes(data.get("ads").toString()));
        } else if ((m = POST.matcher(path)).matches()) {
            String page = postPage(m.group(1));
            if (page == null) send(ex, 404, "text/html", bytes("<html><body>Not found</body></html>"));
            else send(ex, 200, "text/html; charset=utf-8", bytes(page));
        } else if (path.startsWith("/api/v1/")) {
            JsonElement me = data.getAsJsonObject("sessions").get(sessionId(ex));
            JsonObject body = me == null ? null : api(path, query(ex.getRequestURI().getRawQuery()), me.getAsString());
            if (me == null) send(ex, 403, "application/json", bytes("{\"message\":\"login_required\",\"status\":\"fail\"}"));
            else if (body == null) send(ex, 404, "application/json", bytes("{\"message\":\"not_found\",\"status\":\"fail\"}"));
            else send(ex, 200, "application/json", bytes(body.toString()));
        } else {
            send(ex, 404, "text/plain", bytes("not found"));
        }
    }

    /** The JSON answer for an API path and the session's user, or null when the path or its id is unknown. */
    private JsonObject api(String path, Map<String, String> q, String me) {
        long now = System.currentTimeMillis() / 1000;
        Matcher m;
        if (path.matches("/api/v1/feed/reels_tray/?")) {
            JsonArray tray = new JsonArray();
            for (JsonElement pk : list("follows", me)) {
                JsonArray stories = list("stories", pk.getAsString());
                if (stories.size() == 0) continue;
                long latest = 0;
                for (JsonElement s : stories) latest = Math.max(latest, now - s.getAsJsonObject().get("age").getAsLong());
                JsonObject t = new JsonObject();
                t.add("id", pk);
                t.addProperty("latest_reel_media", latest);
                t.addProperty("ranked_position", tray.size() + 1);
                t.add("user", user(pk.getAsString()));
                tray.add(t);
            }
            return with("tray", tray);
        }
        if ((m = REEL.matcher(path)).matches()) {
            return person(m.group(1)) == null ? null : with("items", items(list("stories", m.group(1)), now));
        }
        if (path.matches("/api/v1/feed/reels_media/?")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("highlights").entrySet()) {
                for (JsonElement h : e.getValue().getAsJsonArray()) {
                    if (h.getAsJsonObject().get("id").getAsString().equals(q.get("user_ids"))) {
                        JsonArray reels = new JsonArray();
                        reels.add(with("items", items(h.getAsJsonObject().getAsJsonArray("items"), now)));
                        return with("reels_media", reels);
                    }
                }
            }
            return null;
        }
        if ((m = HIGHLIGHTS.matcher(path)).matches()) {
            if (person(m.group(1)) == null) return null;
            JsonArray tray = new JsonArray();
            for (JsonElement e : list("highlights", m.group(1))) {
                JsonObject h = e.getAsJsonObject();
                JsonObject t = new JsonObject();
                t.add("id", h.get("id"));
                t.add("title", h.get("title"));
                t.add("cover_media", with("cropped_image_version", with("url", media(h.get("cover").getAsString(), "jpg"))));
                tray.add(t);
            }
            return with("tray", tray);
        }
        if ((m = INFO.matcher(path)).matches()) {
            JsonObject u = user(m.group(1));
            if (u == null) return null;
            u.add("hd_profile_pic_url_info", with("url", media(u.get("username").getAsString() + "-hd", "jpg")));
            return with("user", u);
        }
        if (path.matches("/api/v1/users/search/?")) {
            String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            JsonArray users = new JsonArray();
            for (String pk : data.getAsJsonObject("people").keySet()) {
                JsonObject p = person(pk);
                if ((p.get("username").getAsString() + "\n" + p.get("full_name").getAsString()).toLowerCase(Locale.ROOT).contains(text)) {
                    users.add(user(pk));
                }
            }
            return with("users", users);
        }
        return null;
    }

    private String postPage(String shortcode) {
        JsonObject post = data.getAsJsonObject("posts").getAsJsonObject(shortcode);
        if (post == null) return null;
        String name = post.get("media").getAsString();
        JsonObject owner = with("username", person(post.get("owner").getAsString()).get("username"));
        JsonObject media = with("owner", owner);
        media.addProperty("shortcode", shortcode);
        JsonArray postPage = new JsonArray();
        postPage.add(with("graphql", with("shortcode_media", media)));
        String video = post.get("type").getAsString().equals("video")
                ? "<meta property=\"og:video\" content=\"" + media(name, "mp4").getAsString() + "\"/>" : "";
        return "<html><head><meta property=\"og:image\" content=\"" + media(name, "jpg").getAsString() + "\"/>" + video
                + "</head><body><script type=\"text/javascript\">window._sharedData = "
                + with("entry_data", with("PostPage", postPage)) + ";</script></body></html>";
    }

    /** Story items from their data entries, each taken "age" seconds before now. */
    private JsonArray items(JsonArray stories, long now) {
        JsonArray items = new JsonArray();
        for (JsonElement e : stories) {
            JsonObject s = e.getAsJsonObject();
            String name = s.get("media").getAsString();
            JsonObject candidate = with("url", media(name, "jpg"));
            candidate.addProperty("width", 64);
            candidate.addProperty("height", 64);
            JsonArray candidates = new JsonArray();
            candidates.add(candidate);
            JsonObject item = with("image_versions2", with("candidates", candidates));
            item.addProperty("taken_at", now - s.get("age").getAsLong());
            if (s.get("type").getAsString().equals("video")) {
                JsonArray videos = new JsonArray();
                videos.add(with("url", media(name, "mp4")));
                item.add("video_versions", videos);
            }
            items.add(item);
        }
        return items;
    }

    private JsonObject person(String pk) {
        return data.getAsJsonObject("people").getAsJsonObject(pk);
    }

    private JsonObject user(String pk) {
        JsonObject p = person(pk);
        if (p == null) return null;
        JsonObject u = new JsonObject();
        u.addProperty("pk", pk);
        u.add("username", p.get("username"));
        u.add("full_name", p.get("full_name"));
        u.add("profile_pic_url", media(p.get("username").getAsString(), "jpg"));
        return u;
    }

    /** The array under a pk in one of the data's maps, empty when the pk has none. */
    private JsonArray list(String map, String pk) {
        JsonArray a = data.getAsJsonObject(map).getAsJsonArray(pk);
        return a == null ? new JsonArray() : a;
    }

    private JsonElement media(String name, String ext) {
        return new JsonPrimitive(base + "/media/" + name + "." + ext);
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String sessionId(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String c : header.split(";")) {
                    if (c.trim().startsWith("sessionid=")) return c.trim().substring(10);
                }
            }
        }
        return "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A solid JPEG coloured from the name; "-hd" names are larger. */
    private static byte[] jpeg(String name) throws IOException {
        // Unlike the service's real photos, each image here is a single flat colour from the
        // name's hash (320 pixels square for "-hd" names, 64 otherwise), so images differ only in
        // size and colour.
        int size = name.endsWith("-hd") ? 320 : 64;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** An ISO-BMFF 'ftyp' box followed by a 'free' box holding the name as filler. */
    private static byte[] mp4(String name) {
        // A real video file also holds movie and media-data boxes after its header. This one ends
        // after the free box, so it has no tracks and nothing to play; only the 24-byte ftyp box
        // lets readers recognise the format.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] filler = bytes(name.repeat(64));
        out.writeBytes(new byte[]{0, 0, 0, 24});
        out.writeBytes(bytes("ftypisom"));
        out.writeBytes(new byte[]{0, 0, 2, 0});
        out.writeBytes(bytes("isommp42"));
        int n = filler.length + 8;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(bytes("free"));
        out.writeBytes(filler);
        return out.toByteArray();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
