/*
 * Replacement backend: the routes of ChatApi (conversations, messages, search). Sending, typing and
 * seen notices reach the other members through the chat channel (State.publish).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.State.arr;
import static stubserver.State.bool;
import static stubserver.State.has;
import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.obj;
import static stubserver.State.str;

public final class ChatRoutes {
    static final int PAGE = 8;
    private static final String ADMIN = "CLIENT_TO_ADMIN";

    private ChatRoutes() {}

    public static void register(Http.Router r, State s) {
        r.get("Chat/App", req -> {
            int me = req.user();
            JsonArray list = new JsonArray();
            for (JsonObject c : mine(s, me)) list.add(conversation(s, c, me));
            return Http.Resp.json(list);
        });
        r.get("Chat/App/Support", req -> {
            int me = req.user();
            JsonObject c = s.find("conversations", o -> ADMIN.equals(str(o, "type")) && State.contains(arr(o, "members"), me));
            if (c == null) {
                // none yet: the room with the business, without an id; its first message starts it
                c = new JsonObject();
                c.addProperty("id", "");
                c.addProperty("type", ADMIN);
            }
            return Http.Resp.json(conversation(s, c, me));
        });
        r.get("v2/Chat/App/Search", req -> {
            int me = req.user();
            String search = lower(req.query.get("search"));
            Integer after = req.intQuery("clientId");
            List<JsonObject> users = s.rows("users", u -> u.get("id").getAsInt() != me && between(s, me, u.get("id").getAsInt()) == null
                    && (lower(AccountRoutes.fullName(u)).contains(search) || lower(str(u, "email")).contains(search)));
            JsonObject page = State.page(users, after, count(req));
            JsonArray data = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("data")) {
                JsonObject u = e.getAsJsonObject(), m = new JsonObject();
                m.addProperty("id", u.get("id").getAsInt());
                m.addProperty("full_name", AccountRoutes.fullName(u));
                m.addProperty("image_name", str(u, "image_name"));
                data.add(m);
            }
            page.add("data", data);
            return Http.Resp.json(page);
        });
        r.get("v2/Chat/App", req -> {
            int me = req.user();
            String search = lower(req.query.get("search"));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject c : mine(s, me)) {
                JsonObject m = conversation(s, c, me);
                String id = str(c, "id");
                if (lower(str(m, "title")).contains(search)
                        || s.find("messages", o -> id.equals(str(o, "conversation_id")) && lower(str(o, "body")).contains(search)) != null) {
                    hits.add(m);
                }
            }
            String after = req.query.get("conversationId");
            int from = 0;
            for (int n = 0; n < hits.size(); n++) if (str(hits.get(n), "id").equals(after)) from = n + 1;
            int to = Math.min(hits.size(), from + count(req));
            JsonObject page = new JsonObject();
            JsonArray data = new JsonArray();
            hits.subList(from, to).forEach(data::add);
            page.add("data", data);
            page.addProperty("is_last", to >= hits.size());
            return Http.Resp.json(page);
        });
        r.get("v2/Chat/App/{conversationId}", req -> {
            int me = req.user();
            String id = member(s, req.param("conversationId"), me).get("id").getAsString();
            List<JsonObject> messages = State.newestFirst(s.rows("messages", o -> id.equals(str(o, "conversation_id"))));
            JsonObject page = State.page(messages, req.intQuery("messageId"), PAGE);
            JsonArray data = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("data")) data.add(message(s, e.getAsJsonObject(), me));
            page.add("data", data);
            return Http.Resp.json(page);
        });
        r.post("Chat/App", req -> {
            int me = req.user();
            JsonObject body = req.jsonObject();
            JsonObject message;
            List<Integer> others = new ArrayList<>();
            synchronized (s) {
                JsonObject c = has(body, "conversation_id") ? member(s, str(body, "conversation_id"), me) : start(s, body, me);
                for (JsonElement m : arr(c, "members")) if (m.getAsInt() != me) others.add(m.getAsInt());
                if (!has(body, "body") && arr(body, "attachments").isEmpty() && !has(body, "location")) throw new Http.Fail(400, "ERROR_MESSAGE_IS_EMPTY");
                message = new JsonObject();
                message.addProperty("conversation_id", str(c, "id"));
                message.addProperty("owner_id", me);
                message.addProperty("random_id", str(body, "random_id"));
                message.addProperty("body", str(body, "body"));
                message.addProperty("created_on", System.currentTimeMillis());
                message.addProperty("message_type", has(body, "location") ? "LOCATION" : "SIMPLE");
                message.add("attachments", arr(body, "attachments"));
                if (has(body, "location")) message.add("location", body.get("location"));
                if (has(body, "members")) message.add("members", body.get("members"));
                s.insert("messages", message);
            }
            if (!others.isEmpty()) s.publish(others, "addMessage", message(s, message, -1));
            return Http.Resp.json(message(s, message, me));
        });
        r.put("Chat/App", req -> {
            int me = req.user();
            JsonObject body = req.jsonObject();
            JsonObject m = own(s, i(body, "id", 0), me);
            m.addProperty("body", str(body, "body"));
            return Http.Resp.json(message(s, m, me));
        });
        r.delete("Chat/App", req -> {
            int me = req.user();
            Integer id = req.intQuery("messageId");
            JsonObject m = own(s, id == null ? 0 : id, me);
            s.remove("messages", o -> o.get("id").getAsInt() == id);
            return Http.Resp.json(message(s, m, me));
        });
        r.put("Chat/IsTyping", req -> {
            int me = req.user();
            JsonObject c = member(s, str(req.jsonObject(), "conversation_id"), me);
            JsonObject typing = new JsonObject();
            typing.addProperty("conversation_id", str(c, "id"));
            s.publish(others(c, me), "IsTyping", typing);
            return Http.Resp.ok();
        });
        r.put("Chat/Seen", req -> {
            int me = req.user();
            JsonObject body = req.jsonObject();
            JsonObject c = member(s, str(body, "conversation_id"), me);
            String id = str(c, "id");
            int upTo = i(body, "message_id", 0);
            for (JsonObject m : s.rows("messages", o -> id.equals(str(o, "conversation_id")) && i(o, "owner_id", 0) != me && o.get("id").getAsInt() <= upTo)) {
                m.addProperty("seen", true);
            }
            JsonObject seen = new JsonObject();
            seen.addProperty("conversation_id", id);
            seen.addProperty("message_id", upTo);
            s.publish(others(c, me), "Seen", seen);
            return Http.Resp.ok();
        });
    }

    /** The user's conversations, the one with the latest message first. */
    private static List<JsonObject> mine(State s, int me) {
        List<JsonObject> list = s.rows("conversations", c -> State.contains(arr(c, "members"), me));
        list.sort(Comparator.comparingLong((JsonObject c) -> {
            JsonObject last = last(s, str(c, "id"));
            return last == null ? 0 : l(last, "created_on");
        }).reversed());
        return list;
    }

    /** The conversation of the user with exactly one other client, or null. */
    static JsonObject between(State s, int a, int b) {
        return s.find("conversations", c -> !ADMIN.equals(str(c, "type")) && arr(c, "members").size() == 2
                && State.contains(arr(c, "members"), a) && State.contains(arr(c, "members"), b));
    }

    /** The conversation that the first message of a new chat goes to: with the clients named, else with the business. */
    private static JsonObject start(State s, JsonObject body, int me) {
        List<Integer> members = new ArrayList<>();
        for (JsonElement m : arr(body, "members")) if (!m.isJsonNull() && m.getAsInt() != me) members.add(s.require("users", m.getAsInt()).get("id").getAsInt());
        JsonObject c = members.size() == 1 ? between(s, me, members.get(0))
                : members.isEmpty() ? s.find("conversations", o -> ADMIN.equals(str(o, "type")) && State.contains(arr(o, "members"), me)) : null;
        if (c != null) return c;
        c = new JsonObject();
        int n = s.table("conversations").size() + 1;
        while (find(s, "c" + n) != null) n++;
        c.addProperty("id", "c" + n);
        c.addProperty("type", members.isEmpty() ? ADMIN : "CLIENT_TO_CLIENT");
        JsonArray all = new JsonArray();
        all.add(me);
        members.forEach(all::add);
        c.add("members", all);
        s.table("conversations").add(c);
        return c;
    }

    private static JsonObject find(State s, String id) {
        return id == null ? null : s.find("conversations", c -> id.equals(str(c, "id")));
    }

    private static JsonObject member(State s, String id, int me) {
        JsonObject c = find(s, id);
        if (c == null || !State.contains(arr(c, "members"), me)) throw new Http.Fail(404, "No such conversation.");
        return c;
    }

    private static List<Integer> others(JsonObject c, int me) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement m : arr(c, "members")) if (m.getAsInt() != me) list.add(m.getAsInt());
        return list;
    }

    private static JsonObject own(State s, int id, int me) {
        JsonObject m = s.require("messages", id);
        if (i(m, "owner_id", 0) != me) throw new Http.Fail(403, "ERROR_MESSAGE_IS_NOT_YOURS");
        return m;
    }

    private static JsonObject last(State s, String conversationId) {
        JsonObject last = null;
        for (JsonObject m : s.rows("messages", o -> conversationId.equals(str(o, "conversation_id")))) {
            if (last == null || m.get("id").getAsInt() > last.get("id").getAsInt()) last = m;
        }
        return last;
    }

    /** A conversation as the viewer sees it: titled with the other side. */
    static JsonObject conversation(State s, JsonObject c, int viewer) {
        JsonObject m = new JsonObject();
        m.addProperty("id", str(c, "id"));
        m.addProperty("type", str(c, "type"));
        JsonObject other = member(s, others(c, viewer).isEmpty() ? 0 : others(c, viewer).get(0));
        m.addProperty("title", String.join(" ", str(other, "first_name"), has(other, "last_name") ? str(other, "last_name") : "").trim());
        m.addProperty("image_name", str(other, "image_name"));
        JsonObject last = last(s, str(c, "id"));
        if (last != null) m.add("last_message", message(s, last, viewer));
        return m;
    }

    /** A chat member: a user, or the business (id 0). */
    private static JsonObject member(State s, int userId) {
        JsonObject user = userId == 0 ? null : s.byId("users", userId);
        JsonObject m = new JsonObject();
        m.addProperty("id", userId);
        if (user == null) {
            JsonObject app = s.table("apps").get(0).getAsJsonObject();
            m.addProperty("member_type", "ADMIN");
            m.addProperty("first_name", str(obj(app, "app_details"), "name"));
            m.addProperty("image_name", str(obj(obj(app, "app_config"), "brand"), "image_name"));
        } else {
            m.addProperty("member_type", "CLIENT");
            m.addProperty("first_name", has(user, "first_name") ? str(user, "first_name") : str(user, "email"));
            m.addProperty("last_name", str(user, "last_name"));
            m.addProperty("image_name", str(user, "image_name"));
        }
        return m;
    }

    /** A message as the viewer reads it (isOwn for the viewer's own). */
    static JsonObject message(State s, JsonObject row, int viewer) {
        JsonObject m = State.without(row, "owner_id", "seen");
        int owner = i(row, "owner_id", 0);
        if (!m.has("random_id")) m.addProperty("random_id", "");
        if (!m.has("message_type")) m.addProperty("message_type", "SIMPLE");
        if (!m.has("attachments")) m.add("attachments", new JsonArray());
        m.addProperty("status", bool(row, "seen") ? "SEEN" : "SENT");
        m.addProperty("is_success", true);
        m.addProperty("is_own", owner == viewer);
        m.add("owner", member(s, owner));
        return m;
    }

    private static int count(Http.Req req) {
        Integer count = req.intQuery("count");
        return count == null || count <= 0 ? PAGE : count;
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
