/*
 * Replacement backend: the routes of MyAccountApi (login types, external sign-in, the profile,
 * settings per device, other users' profiles and the lists of my profile).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import static stubserver.State.has;
import static stubserver.State.i;
import static stubserver.State.str;

public final class AccountRoutes {
    static final int PAGE = 3;
    private static final String[] PROFILE_FIELDS = {"first_name", "last_name", "email", "phone_number", "gender", "birthday",
            "image_name", "cover_image_name", "account_address", "account_settings"};

    private AccountRoutes() {}

    public static void register(Http.Router r, State s) {
        r.get("Config/Login", req -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : s.table("login_types")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                BackendServer.absolute(req, t, "icon_path");
                types.add(t);
            }
            return Http.Resp.json(types);
        });
        r.get("Account/ExternalLoginV2", req -> {
            String email = idTokenEmail(req.query.get("accessToken"));
            if (email == null) throw new Http.Fail(400, "ERROR_SOCIAL_SIGN_IN_NOT_VERIFIED");
            JsonObject user = s.find("users", u -> email.equalsIgnoreCase(str(u, "email")));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("email", email);
                user.addProperty("password", java.util.UUID.randomUUID().toString());
                s.insert("users", user);
            }
            return Http.Resp.json(s.issueTokens(user.get("id").getAsInt()));
        });
        r.get("Client/AppProfile", req -> Http.Resp.json(profile(s, s.require("users", req.user()))));
        r.put("Client/AppProfile", req -> {
            JsonObject user = s.require("users", req.user());
            JsonObject body = req.jsonObject();
            synchronized (s) {
                for (String k : PROFILE_FIELDS) if (body.has(k)) user.add(k, body.get(k));
            }
            return Http.Resp.json(profile(s, user));
        });
        r.put("Client/ContactInfo", req -> {
            JsonObject user = s.require("users", req.user());
            JsonObject body = req.jsonObject();
            synchronized (s) {
                for (String k : List.of("first_name", "last_name", "phone_number", "email")) if (has(body, k)) user.add(k, body.get(k));
            }
            return Http.Resp.ok();
        });
        r.put("Client/ChangePassword", req -> {
            JsonObject user = s.require("users", req.user());
            JsonObject body = req.jsonObject();
            if (!String.valueOf(str(user, "password")).equals(str(body, "current_password"))) throw new Http.Fail(400, "ERROR_CURRENT_PASSWORD_IS_INCORRECT");
            String next = str(body, "new_password");
            if (next == null || next.length() < 6) throw new Http.Fail(400, "ERROR_NEW_PASSWORD_IS_TOO_SHORT");
            user.addProperty("password", next);
            return Http.Resp.ok();
        });
        r.post("account/App/ForgotPassword", req -> {
            String email = str(req.jsonObject(), "email");
            if (email == null || s.find("users", u -> email.equalsIgnoreCase(str(u, "email"))) == null) {
                throw new Http.Fail(400, "ERROR_NO_USER_WITH_THIS_EMAIL");
            }
            JsonObject reset = new JsonObject();
            reset.addProperty("email", email);
            s.insert("password_resets", reset);
            return Http.Resp.ok();
        });
        r.get("Settings/Device/{deviceId}", req -> Http.Resp.json(settings(s, req.param("deviceId"), req.userOrNull())));
        r.put("Settings/Device/{deviceId}", req -> {
            JsonObject body = req.jsonObject();
            String device = req.param("deviceId");
            s.remove("device_settings", d -> device.equals(str(d, "device_id")));
            JsonObject row = body.deepCopy();
            row.addProperty("device_id", device);
            s.table("device_settings").add(row);
            if (req.userOrNull() != null) s.require("users", req.userOrNull()).add("account_settings", body);
            return Http.Resp.ok();
        });
        r.get("Client/Profile/{id}", req -> {
            JsonObject user = s.require("users", req.intParam("id"));
            JsonObject p = new JsonObject();
            p.addProperty("id", user.get("id").getAsInt());
            p.addProperty("first_name", str(user, "first_name"));
            p.addProperty("last_name", str(user, "last_name"));
            p.addProperty("image_name", str(user, "image_name"));
            p.addProperty("background_image", str(user, "cover_image_name"));
            Integer me = req.userOrNull();
            if (me != null) {
                JsonObject c = ChatRoutes.between(s, me, user.get("id").getAsInt());
                if (c != null) p.add("conversation", ChatRoutes.conversation(s, c, me));
            }
            return Http.Resp.json(p);
        });
        r.get("Wish", req -> {
            int me = req.user();
            JsonArray products = new JsonArray();
            for (JsonObject w : s.rows("wishes", w -> i(w, "user_id", 0) == me)) {
                JsonObject p = s.byId("products", i(w, "product_id", 0));
                if (p != null) products.add(ShopRoutes.product(s, p, me));
            }
            return Http.Resp.json(products);
        });
        r.get("Wish/Paginated", req -> {
            int me = req.user();
            List<JsonObject> wishes = State.newestFirst(s.rows("wishes", w -> i(w, "user_id", 0) == me));
            // a wish shows its product's price in the user's currency
            JsonObject user = s.byId("users", me);
            int currency = i(has(user, "account_settings") ? user.getAsJsonObject("account_settings") : defaultSettings(s), "currency_id", 1);
            return Http.Resp.json(page(wishes, req.intQuery("wishId"), w -> {
                JsonObject p = s.byId("products", i(w, "product_id", 0));
                JsonObject m = new JsonObject();
                m.addProperty("wish_id", w.get("id").getAsInt());
                m.addProperty("product_id", i(w, "product_id", 0));
                m.addProperty("name", p == null ? "" : str(p, "name"));
                JsonArray prices = new JsonArray();
                for (JsonElement price : State.arr(p, "prices")) {
                    if (i(price.getAsJsonObject(), "currency_id", 0) == currency) prices.add(price);
                }
                m.add("prices", prices);
                m.add("files", p == null ? new JsonArray() : State.arr(p, "files"));
                return m;
            }));
        });
        r.get("v2/bookings/Profile", req -> {
            int me = req.user();
            List<JsonObject> bookings = State.newestFirst(s.rows("bookings", b -> i(b, "user_id", 0) == me));
            return Http.Resp.json(page(bookings, req.intQuery("bookingInfoId"), b -> BookingRoutes.appointment(s, b)));
        });
        r.get("v2/bookings/{bookingInfoId}", req -> Http.Resp.json(BookingRoutes.appointment(s, own(s, "bookings", req.intParam("bookingInfoId"), req.user()))));
        r.get("Purchase/MyPurchases", req -> {
            int me = req.user();
            List<JsonObject> purchases = s.rows("purchases", p -> i(p, "user_id", 0) == me);
            purchases.sort(java.util.Comparator.comparingLong((JsonObject p) -> State.l(p, "ordered_date")).reversed());
            return Http.Resp.json(page(purchases, req.intQuery("purchaseId"), p -> ShopRoutes.purchase(s, p)));
        });
        r.get("Purchase/{purchaseId}", req -> Http.Resp.json(ShopRoutes.purchase(s, own(s, "purchases", req.intParam("purchaseId"), req.user()))));
        r.get("v2/Feed/Profile", req -> {
            Integer other = req.intQuery("anotherProfileClientId");
            int owner = other != null ? other : req.user();
            List<JsonObject> posts = FeedRoutes.latestFirst(s.rows("posts", p -> i(p, "owner_id", 0) == owner));
            return Http.Resp.json(FeedRoutes.feedPage(s, posts, req.intQuery("feedId"), req, PAGE));
        });
    }

    /** A page of the rows (after the one with the id, else from the first), each as {@code show} answers it. */
    private static JsonObject page(List<JsonObject> rows, Integer after, java.util.function.Function<JsonObject, JsonElement> show) {
        JsonObject page = State.page(rows, after, PAGE);
        JsonArray data = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("data")) data.add(show.apply(e.getAsJsonObject()));
        page.add("data", data);
        return page;
    }

    /** The user's own row of the table; another user's is not found. */
    private static JsonObject own(State s, String table, int id, int me) {
        JsonObject row = s.require(table, id);
        if (i(row, "user_id", 0) != me) throw new Http.Fail(404, "Not found");
        return row;
    }

    /** The email in the payload of a Google ID token (header.payload.signature, base64url JSON). */
    private static String idTokenEmail(String token) {
        try {
            String[] parts = token.split("\\.");
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String email = str(payload, "email");
            return email != null && email.contains("@") ? email.toLowerCase(Locale.ROOT) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user as GET Client/AppProfile answers it: the account and the header of my profile in one. */
    static JsonObject profile(State s, JsonObject user) {
        int id = user.get("id").getAsInt();
        JsonObject p = State.without(user, "password");
        if (!has(p, "gender")) p.addProperty("gender", "MALE");
        if (!has(p, "account_settings")) p.add("account_settings", defaultSettings(s));
        p.addProperty("full_name", fullName(user));
        p.addProperty("background_image", str(user, "cover_image_name"));
        if (has(user, "account_address")) p.add("address", user.get("account_address"));
        p.addProperty("feeds_count", s.rows("posts", o -> i(o, "owner_id", 0) == id).size());
        p.addProperty("purchases_count", s.rows("purchases", o -> i(o, "user_id", 0) == id).size());
        p.addProperty("appointments_count", s.rows("bookings", o -> i(o, "user_id", 0) == id).size());
        p.addProperty("wishes_count", s.rows("wishes", o -> i(o, "user_id", 0) == id).size());
        return p;
    }

    static String fullName(JsonObject user) {
        String first = str(user, "first_name"), last = str(user, "last_name");
        String name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
        return name.isEmpty() ? String.valueOf(str(user, "email")) : name;
    }

    private static JsonObject settings(State s, String device, Integer user) {
        JsonObject stored = s.find("device_settings", d -> device.equals(str(d, "device_id")));
        if (stored != null) return State.without(stored, "device_id");
        if (user != null && has(s.byId("users", user), "account_settings")) return s.byId("users", user).getAsJsonObject("account_settings");
        return defaultSettings(s);
    }

    /** The app's first currency, English, notifications on. */
    private static JsonObject defaultSettings(State s) {
        JsonObject settings = new JsonObject();
        JsonObject config = s.table("apps").get(0).getAsJsonObject().getAsJsonObject("app_config");
        settings.addProperty("currency_id", i(State.arr(config, "currencies").get(0).getAsJsonObject(), "id", 1));
        JsonObject language = new JsonObject();
        language.addProperty("language_short_name", "en");
        language.addProperty("language_full_name", "English");
        settings.add("language", language);
        settings.addProperty("show_notifications", true);
        return settings;
    }
}
