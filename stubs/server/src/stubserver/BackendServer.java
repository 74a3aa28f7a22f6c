/*
 * Replacement backend: a small working stand-in for the app builder's server (REST routes, media
 * under uploads/, the chat channel, the web social login page and the payment pages), which can't
 * be had here. Java 17, the JDK's HTTP server and Gson; state in memory, seeded from
 * stubs/server/seed.json.
 *
 *   java -cp <test class path> stubserver.BackendServer <port>     (0 picks a free port)
 *
 * Settings (system properties): server.seed (the seed file), server.tokenSeconds (access token
 * lifetime, default 3600), server.blocked=true (every API call answers that the application is
 * stopped), server.template (BLUEBERRY, SUBSTANCE or VIOLET for every module), server.menu (the
 * menu type: ESSENTIAL, SUBSTANCE or VIOLET_DREAMS), server.private=true (the app is members-only:
 * the app config's is_private), server.authPopup=true (the app config's is_auth_popup_enable: the
 * sign-in popup shows), server.albumsOnly=true (the settings' is_albums_only_shown: the gallery
 * opens its album list).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** Route groups of the modules; each is a class with a static register(Router, State). */
    private static final String[] MODULE_ROUTES = {
            "stubserver.AccountRoutes", "stubserver.FeedRoutes", "stubserver.GalleryRoutes",
            "stubserver.ShopRoutes", "stubserver.BookingRoutes", "stubserver.EventRoutes",
            "stubserver.ChatRoutes", "stubserver.AboutRoutes"};
    static final String STOPPED = "ERROR_APPLICATION_IS_STOPPED";
    static final String PAYMENT_KEY = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9";

    public final State state;
    private final HttpServer http;
    private final Http.Router router = new Http.Router();

    private BackendServer(State state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        registerCore();
        for (String name : MODULE_ROUTES) {
            try {
                Class.forName(name).getMethod("register", Http.Router.class, State.class).invoke(null, router, state);
            } catch (ClassNotFoundException absent) {
                // that module's routes are not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Starts the server on the port (0: a free one) with the seed named by server.seed. */
    public static BackendServer start(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"));
        Path uploads = Files.createTempDirectory("stubserver-uploads");
        long ttl = Long.parseLong(System.getProperty("server.tokenSeconds", "3600")) * 1000;
        BackendServer server = new BackendServer(new State(seed, uploads, ttl), port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        Http.Resp resp;
        try {
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            path = java.net.URLDecoder.decode(path, StandardCharsets.UTF_8);
            Http.Req req = new Http.Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, body);
            resp = dispatch(req);
        } catch (Http.Fail f) {
            resp = Http.Resp.error(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resp = Http.Resp.error(500, "An internal server error: " + e);
        }
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().add("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    Http.Resp dispatch(Http.Req req) throws Exception {
        String auth = req.header("authorization");
        if (auth != null && auth.toLowerCase(Locale.ROOT).startsWith("bearer")) {
            req.userId = state.userOfToken(auth.substring(6).trim());
        }
        if (req.path.toLowerCase(Locale.ROOT).startsWith("uploads/")) return media(req.path.substring(8));
        if (Boolean.getBoolean("server.blocked")) throw new Http.Fail(403, STOPPED);
        Http.Handler h = router.find(req);
        if (h == null) throw new Http.Fail(404, "No route " + req.method + " " + req.path);
        return h.handle(req);
    }

    /** The app the request is for, by its appId header (3677 when absent). */
    JsonObject app(Http.Req req) {
        String id = req.header("appid");
        return state.byId("apps", id == null ? 3677 : Integer.parseInt(id.trim()));
    }

    // ---- core routes ----

    private void registerCore() {
        router.post("Token", req -> {
            Map<String, String> form = req.form();
            JsonObject user = state.find("users", u -> u.get("email").getAsString().equalsIgnoreCase(form.getOrDefault("username", ""))
                    && u.get("password").getAsString().equals(form.get("password")));
            if (user == null) {
                JsonObject e = new JsonObject();
                e.addProperty("error", "invalid_grant");
                e.addProperty("error_description", "ERROR_USER_NAME_OR_PASSWORD_IS_INCORRECT");
                e.addProperty("message", "ERROR_USER_NAME_OR_PASSWORD_IS_INCORRECT");
                return new Http.Resp(400, "application/json", Http.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
            }
            return Http.Resp.json(state.issueTokens(user.get("id").getAsInt()));
        });
        router.post("account/register/{deviceId}", req -> {
            Map<String, String> form = req.form();
            String email = form.getOrDefault("email", "").trim();
            String password = form.getOrDefault("Password", "");
            if (!email.contains("@") || password.length() < 6) throw new Http.Fail(400, "ERROR_EMAIL_OR_PASSWORD_IS_INVALID");
            if (state.find("users", u -> u.get("email").getAsString().equalsIgnoreCase(email)) != null) {
                throw new Http.Fail(400, "ERROR_EMAIL_IS_ALREADY_TAKEN");
            }
            JsonObject user = new JsonObject();
            user.addProperty("email", email);
            user.addProperty("password", password);
            return Http.Resp.json(state.issueTokens(state.insert("users", user).get("id").getAsInt()));
        });
        router.post("account/App/RefreshToken", req -> {
            JsonObject body = req.jsonObject();
            String token = null;
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().toLowerCase(Locale.ROOT).replace("_", "").equals("refreshtoken")) token = e.getValue().getAsString();
            }
            JsonObject tokens = token == null ? null : state.refresh(token);
            if (tokens == null) throw new Http.Fail(400, "The refresh token is invalid.");
            return Http.Resp.json(tokens);
        });
        router.get("Config/Menu", req -> {
            JsonObject app = app(req);
            if (app == null) throw new Http.Fail(404, "This application doesn't exist");
            JsonObject menu = app.getAsJsonObject("menu_config").deepCopy();
            String type = System.getProperty("server.menu");
            if (type != null) menu.addProperty("menu_type", type);
            return Http.Resp.json(menu);
        });
        router.get("Application/AppConfigV2/{appId}", req -> {
            JsonObject app = state.byId("apps", req.intParam("appId"));
            if (app == null) return Http.Resp.json(com.google.gson.JsonNull.INSTANCE);
            JsonObject config = app.getAsJsonObject("app_config").deepCopy();
            String template = System.getProperty("server.template");
            if (template != null && config.has("app_style")) {
                // the app's template types: 0 Blueberry, 1 Substance, 2 Violet
                int type = List.of("BLUEBERRY", "SUBSTANCE", "VIOLET").indexOf(template.toUpperCase(Locale.ROOT));
                JsonObject style = config.getAsJsonObject("app_style");
                for (String key : List.copyOf(style.keySet())) {
                    if (key.endsWith("_template_type") && !key.startsWith("login")) style.addProperty(key, type < 0 ? Integer.parseInt(template) : type);
                }
            }
            if (Boolean.getBoolean("server.private")) config.addProperty("is_private", true);
            if (Boolean.getBoolean("server.authPopup")) config.addProperty("is_auth_popup_enable", true);
            if (Boolean.getBoolean("server.albumsOnly")) config.getAsJsonObject("settings").addProperty("is_albums_only_shown", true);
            for (JsonElement link : State.arr(config, "social_links")) absolute(req, link.getAsJsonObject(), "icon_path");
            return Http.Resp.json(config);
        });
        router.put("Client/DeviceToken", req -> {
            JsonObject device = req.jsonObject();
            if (req.userOrNull() != null) device.addProperty("user_id", req.userOrNull());
            state.table("devices").add(device);
            return Http.Resp.ok();
        });
        router.post("Client/Logout", req -> {
            Integer user = req.userOrNull();
            if (user != null) {
                state.remove("devices", d -> d.has("user_id") && d.get("user_id").getAsInt() == user);
                state.revokeTokensOf(user);
            }
            return Http.Resp.ok();
        });
        router.put("PushTracker/Location", req -> {
            JsonObject location = req.jsonObject();
            if (req.userOrNull() != null) location.addProperty("user_id", req.userOrNull());
            state.table("locations").add(location);
            return Http.Resp.ok();
        });
        router.post("Upload", req -> upload(req, "images"));
        router.post("Upload/File", req -> upload(req, "files"));
        router.post("Upload/Video", req -> upload(req, "videos"));
        router.post("Upload/Sound", req -> upload(req, "sounds"));
        router.get("signalr/poll", this::poll);
        router.get("account/externalLogin", req -> Http.Resp.html("<html><body><h3>Sign in with "
                + esc(req.query.get("provider")) + "</h3><form method='post'>"
                + "<input name='email'/><input name='password' type='password'/>"
                + "<input type='hidden' name='redirectUrl' value='" + esc(req.query.get("redirectUrl")) + "'/>"
                + "<button type='submit'>Sign in</button></form></body></html>"));
        router.post("account/externalLogin", req -> {
            Map<String, String> form = req.form();
            JsonObject user = state.find("users", u -> u.get("email").getAsString().equalsIgnoreCase(form.getOrDefault("email", ""))
                    && u.get("password").getAsString().equals(form.get("password")));
            if (user == null) return Http.Resp.html("<html><body>The user name or password is incorrect.</body></html>");
            JsonObject t = state.issueTokens(user.get("id").getAsInt());
            Http.Resp r = new Http.Resp(302, "text/html", new byte[0]);
            r.headers.put("Location", form.get("redirectUrl") + "#access_token=" + t.get("access_token").getAsString()
                    + "&refresh_token=" + t.get("refresh_token").getAsString());
            return r;
        });
        // The payment page of every provider: a billing stand-in, it always ends unpaid.
        router.get("payment/{reference}", req -> Http.Resp.html("<html><body><h3>Payment " + esc(req.param("reference"))
                + "</h3><p>Online payment is not available.</p><a href='" + PAYMENT_KEY + "/fail'>Back to the app</a></body></html>"));
        router.get("payment/" + PAYMENT_KEY + "/fail", req -> Http.Resp.html("<html><body>The payment was not made.</body></html>"));
    }

    /** The address of the payment page the app is sent to for a purchase or booking. */
    static String paymentUrl(Http.Req req, String reference) {
        return "http://" + req.header("host") + "/payment/" + reference;
    }

    /** Makes the property, an image name, the absolute address of that image on this server. */
    static void absolute(Http.Req req, JsonObject o, String key) {
        String name = State.str(o, key);
        if (name != null && !name.contains("://")) o.addProperty(key, "http://" + req.header("host") + "/uploads/images/" + name);
    }

    private Http.Resp poll(Http.Req req) throws InterruptedException {
        Integer user = state.userOfToken(req.query.get("bearer_token"));
        if (user == null) throw new Http.Fail(401, "Authorization has been denied for this request.");
        String since = req.query.get("since");
        long waitMs = Long.parseLong(req.query.getOrDefault("waitMs", "25000"));
        return Http.Resp.json(state.poll(user, since == null || since.isEmpty() ? state.lastEventId() : Integer.parseInt(since), waitMs));
    }

    /** A multipart upload of one file: stored under uploads/{kind}/ and answered as an uploaded-file list. */
    private Http.Resp upload(Http.Req req, String kind) throws IOException {
        String type = req.header("content-type");
        if (type == null || !type.contains("boundary=")) throw new Http.Fail(400, "A multipart body is expected.");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String raw = new String(req.body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        int start = raw.indexOf(b);
        int headerEnd = raw.indexOf("\r\n\r\n", start);
        int end = raw.indexOf("\r\n" + b, headerEnd);
        if (start < 0 || headerEnd < 0 || end < 0) throw new Http.Fail(400, "No file in the request.");
        String partHeaders = raw.substring(start, headerEnd);
        String original = "file";
        int fn = partHeaders.indexOf("filename=\"");
        if (fn >= 0) original = partHeaders.substring(fn + 10, partHeaders.indexOf('"', fn + 10));
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Path dir = state.uploads.resolve(kind);
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), raw.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject file = new JsonObject();
        file.addProperty("file_name", name);
        file.addProperty("display_name", original);
        if (kind.equals("videos")) {
            // a video's preview: the shipped placeholder, stored as an image of its own
            String thumbnail = name.replaceFirst("\\.[^.]*$", "") + ".png";
            Files.createDirectories(state.uploads.resolve("images"));
            Files.copy(mediaDir().resolve("video_thumb.png"), state.uploads.resolve("images").resolve(thumbnail));
            file.addProperty("thumbnail", thumbnail);
        }
        JsonArray list = new JsonArray();
        list.add(file);
        return Http.Resp.json(list);
    }

    /** A file under uploads/: one uploaded here, else one shipped with the seed in stubs/server/media/. */
    private Http.Resp media(String rest) throws IOException {
        Path file = state.uploads.resolve(rest).normalize();
        if (!file.startsWith(state.uploads) || !Files.isRegularFile(file)) {
            Path shipped = mediaDir();
            file = shipped.resolve(rest.replaceFirst("^[^/]+/", "")).normalize();
            if (!file.startsWith(shipped) || !Files.isRegularFile(file)) throw new Http.Fail(404, "No such file");
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Http.Resp(200, type, Files.readAllBytes(file));
    }

    private static Path mediaDir() {
        return Paths.get(System.getProperty("server.seed", "stubs/server/seed.json")).toAbsolutePath().getParent().resolve("media");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
