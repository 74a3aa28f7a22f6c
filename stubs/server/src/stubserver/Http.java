/*
 * Replacement backend (stand-in for the app builder's server, which can't be had here):
 * the request and response types and the router of its REST routes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Http {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Http() {}

    /** An answer other than 200: the handler throws it, the server writes it. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;
        public final Map<String, String> params = new HashMap<>();
        Integer userId;

        Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = parseForm(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name) {
            return Integer.parseInt(params.get(name));
        }

        /** A query value as an int, or null when absent or empty. */
        public Integer intQuery(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? null : Integer.valueOf(v);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            String t = text();
            return t.isBlank() ? new JsonObject() : JsonParser.parseString(t);
        }

        public JsonObject jsonObject() {
            return json().getAsJsonObject();
        }

        public Map<String, String> form() {
            return parseForm(text());
        }

        /** The signed-in user of this request; 401 without a valid bearer token. */
        public int user() {
            if (userId == null) throw new Fail(401, "Authorization has been denied for this request.");
            return userId;
        }

        public Integer userOrNull() {
            return userId;
        }
    }

    public static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** What a handler answers: a JSON value, or raw bytes with their type. */
    public static final class Resp {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Resp json(Object value) {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            return new Resp(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Resp ok() {
            return json(new JsonObject());
        }

        public static Resp html(String html) {
            return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Resp error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            Resp r = json(o);
            return new Resp(status, r.contentType, r.body);
        }
    }

    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    /** Routes by verb and path template ("Feed/{id}/Likes"), matched without regard to case. */
    public static final class Router {
        private static final class Route {
            final String method;
            final Pattern pattern;
            final List<String> names;
            final Handler handler;

            Route(String method, Pattern pattern, List<String> names, Handler handler) {
                this.method = method;
                this.pattern = pattern;
                this.names = names;
                this.handler = handler;
            }
        }

        private final List<Route> routes = new ArrayList<>();

        public Router get(String template, Handler h) { return add("GET", template, h); }
        public Router post(String template, Handler h) { return add("POST", template, h); }
        public Router put(String template, Handler h) { return add("PUT", template, h); }
        public Router delete(String template, Handler h) { return add("DELETE", template, h); }

        public Router add(String method, String template, Handler handler) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            routes.add(new Route(method, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE), names, handler));
            return this;
        }

        /** The handler for this request, its path parameters filled in; null when none matches. */
        Handler find(Req req) {
            for (Route r : routes) {
                if (!r.method.equals(req.method)) continue;
                Matcher m = r.pattern.matcher(req.path);
                if (m.matches()) {
                    for (int i = 0; i < r.names.size(); i++) {
                        req.params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                    }
                    return r.handler;
                }
            }
            return null;
        }
    }
}
