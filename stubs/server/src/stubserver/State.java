/*
 * Replacement backend (stand-in for the app builder's server): its state, in memory, seeded at
 * start from stubs/server/seed.json; tokens; the events of the chat channel.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {
    /** Tables of the seed, each a JSON array of objects with an "id". */
    public final JsonObject db;
    public final Path uploads;
    private final long tokenLifetimeMs;
    private final Map<String, long[]> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();

    private final Path seed;
    /** A date in the seed, relative to today: "@+3d18:00" is in three days at 18:00. */
    private static final Pattern SEED_DATE = Pattern.compile("@([+-]\\d+)d(\\d\\d):(\\d\\d)");

    State(Path seed, Path uploads, long tokenLifetimeMs) throws IOException {
        this.seed = seed;
        this.db = (JsonObject) resolveDates(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)));
        this.uploads = uploads;
        this.tokenLifetimeMs = tokenLifetimeMs;
    }

    /** Back to the seed: tables, tokens and chat events as at start. */
    public synchronized void reset() throws IOException {
        JsonObject fresh = (JsonObject) resolveDates(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)));
        for (String key : List.copyOf(db.keySet())) db.remove(key);
        fresh.entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
        accessTokens.clear();
        refreshTokens.clear();
        events.clear();
    }

    /** The seed's relative dates as epoch milliseconds of today's UTC wall clock, as the app reads dates. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(resolveDates(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = SEED_DATE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDateTime t = LocalDate.now(ZoneOffset.UTC).plusDays(Integer.parseInt(m.group(1)))
                        .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                return new com.google.gson.JsonPrimitive(millis(t));
            }
        }
        return e;
    }

    // ---- values ----

    /** A wall-clock date and time as the app's Gson writes it: its epoch milliseconds read as UTC. */
    public static long millis(LocalDateTime t) {
        return t.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public static LocalDateTime dateTime(long millis) {
        return LocalDateTime.ofEpochSecond(Math.floorDiv(millis, 1000), (int) Math.floorMod(millis, 1000) * 1_000_000, ZoneOffset.UTC);
    }

    public static LocalTime time(String hhmm) {
        return LocalTime.parse(hhmm);
    }

    public static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    public static int i(JsonObject o, String key, int otherwise) {
        return has(o, key) ? o.get(key).getAsInt() : otherwise;
    }

    public static double d(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsDouble() : 0;
    }

    public static long l(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsLong() : 0;
    }

    public static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    public static boolean bool(JsonObject o, String key) {
        return has(o, key) && o.get(key).getAsBoolean();
    }

    public static JsonArray arr(JsonObject o, String key) {
        return has(o, key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    public static JsonObject obj(JsonObject o, String key) {
        return has(o, key) ? o.getAsJsonObject(key) : null;
    }

    /** A copy of the object without the named properties. */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject copy = o.deepCopy();
        for (String k : keys) copy.remove(k);
        return copy;
    }

    public static boolean contains(JsonArray a, int value) {
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsInt() == value) return true;
        return false;
    }

    // ---- tables ----

    public synchronized JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    public synchronized JsonObject find(String table, Predicate<JsonObject> filter) {
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonObject byId(String table, int id) {
        return find(table, o -> o.has("id") && o.get("id").getAsInt() == id);
    }

    /** The row with this id, or 404. */
    public JsonObject require(String table, int id) {
        JsonObject o = byId(table, id);
        if (o == null) throw new Http.Fail(404, "Not found");
        return o;
    }

    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) max = Math.max(max, o.get("id").getAsInt());
        }
        return max + 1;
    }

    /** Adds the row with the next id and hands it back. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Predicate<JsonObject> filter) {
        JsonArray t = table(table);
        boolean removed = false;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (filter.test(t.get(i).getAsJsonObject())) {
                t.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * One page of a list, as the app pages: the items after the one whose id is {@code afterId}
     * (all from the start when null), {@code size} of them, with {@code is_last}.
     */
    public static JsonObject page(List<JsonObject> items, Integer afterId, int size) {
        int from = 0;
        if (afterId != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get("id").getAsInt() == afterId) {
                    from = i + 1;
                    break;
                }
            }
        }
        JsonArray data = new JsonArray();
        int to = Math.min(items.size(), from + size);
        for (int i = from; i < to; i++) data.add(items.get(i));
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("is_last", to >= items.size());
        return page;
    }

    public static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
        return items;
    }

    // ---- tokens ----

    /** A new access token and refresh token for the user, as the token route answers them. */
    public synchronized JsonObject issueTokens(int userId) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, new long[]{userId, System.currentTimeMillis() + tokenLifetimeMs});
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", tokenLifetimeMs / 1000);
        o.addProperty("refresh_token", refresh);
        o.addProperty("user_id", userId);
        return o;
    }

    /** The user of a valid, unexpired access token, else null. */
    public synchronized Integer userOfToken(String token) {
        long[] t = token == null ? null : accessTokens.get(token);
        if (t == null || t[1] < System.currentTimeMillis()) return null;
        return (int) t[0];
    }

    /** Swaps a refresh token (used once) for new tokens; null when unknown. */
    public synchronized JsonObject refresh(String refreshToken) {
        Integer user = refreshTokens.remove(refreshToken);
        return user == null ? null : issueTokens(user);
    }

    /** Ends every access token now, as its lifetime would; with the refresh tokens, every session. */
    public synchronized void expireTokens(boolean refreshTokensToo) {
        accessTokens.values().forEach(t -> t[1] = 0);
        if (refreshTokensToo) refreshTokens.clear();
    }

    public synchronized void revokeTokensOf(int userId) {
        accessTokens.values().removeIf(t -> t[0] == userId);
    }

    // ---- chat channel ----

    /** Queues a hub event for the given users; pollers waiting for them wake up. */
    public synchronized void publish(Collection<Integer> userIds, String method, JsonElement arg) {
        JsonObject e = new JsonObject();
        e.addProperty("id", events.size() + 1);
        e.addProperty("hub", "ChatHub");
        e.addProperty("method", method);
        JsonArray args = new JsonArray();
        args.add(arg);
        e.add("args", args);
        JsonArray to = new JsonArray();
        userIds.forEach(to::add);
        e.add("to", to);
        events.add(e);
        notifyAll();
    }

    /** The events for the user after {@code since}, waiting up to {@code waitMs} for one. */
    public synchronized JsonArray poll(int userId, int since, long waitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMs;
        while (true) {
            JsonArray out = new JsonArray();
            for (int i = Math.max(0, since); i < events.size(); i++) {
                JsonObject e = events.get(i);
                for (JsonElement to : e.getAsJsonArray("to")) {
                    if (to.getAsInt() == userId) {
                        JsonObject copy = e.deepCopy();
                        copy.remove("to");
                        out.add(copy);
                        break;
                    }
                }
            }
            long left = end - System.currentTimeMillis();
            if (out.size() > 0 || left <= 0) return out;
            wait(left);
        }
    }

    public synchronized int lastEventId() {
        return events.size();
    }
}
