/*
 * Replacement backend: the routes of EventApi (events by page, by day and by month, attendance).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

import static stubserver.State.bool;
import static stubserver.State.dateTime;
import static stubserver.State.has;
import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.millis;

public final class EventRoutes {
    static final int PAGE = 5;

    private EventRoutes() {}

    public static void register(Http.Router r, State s) {
        r.get("AppEvent", req -> {
            List<JsonObject> events = s.rows("events", e -> true);
            events.sort(Comparator.comparingLong(e -> l(e, "start_date")));
            JsonObject page = State.page(events, req.intQuery("appEventId"), PAGE);
            JsonArray data = new JsonArray();
            page.getAsJsonArray("data").forEach(e -> data.add(event(s, e.getAsJsonObject(), req.userOrNull())));
            page.add("data", data);
            return Http.Resp.json(page);
        });
        r.get("AppEvent/ByDate", req -> {
            LocalDate day = day(req);
            JsonArray list = new JsonArray();
            for (JsonObject e : s.rows("events", e -> on(e, day))) list.add(event(s, e, req.userOrNull()));
            return Http.Resp.json(list);
        });
        r.get("AppEvent/ByMonthDay", req -> {
            LocalDate first = day(req).withDayOfMonth(1);
            JsonArray list = new JsonArray();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                LocalDate day = d;
                JsonObject item = new JsonObject();
                item.addProperty("date", millis(day.atStartOfDay()));
                item.addProperty("is_events_exists", s.find("events", e -> on(e, day)) != null);
                list.add(item);
            }
            return Http.Resp.json(list);
        });
        r.get("AppEvent/{id}", req -> Http.Resp.json(event(s, s.require("events", req.intParam("id")), req.userOrNull())));
        r.get("AppEvent/{id}/Subscribe", req -> {
            int me = req.user();
            JsonObject e = s.require("events", req.intParam("id"));
            if (!bool(e, "can_subscribe")) throw new Http.Fail(400, "ERROR_EVENT_TAKES_NO_ATTENDEES");
            if (!subscribed(s, e, me)) {
                JsonObject sub = new JsonObject();
                sub.addProperty("event_id", e.get("id").getAsInt());
                sub.addProperty("user_id", me);
                s.table("event_subscriptions").add(sub);
            }
            return Http.Resp.ok();
        });
        r.get("AppEvent/{id}/Unsubscribe", req -> {
            int me = req.user();
            int id = s.require("events", req.intParam("id")).get("id").getAsInt();
            s.remove("event_subscriptions", o -> i(o, "event_id", 0) == id && i(o, "user_id", 0) == me);
            return Http.Resp.ok();
        });
    }

    /** An event as the app reads it: one can attend it while it takes attendees and one doesn't yet. */
    static JsonObject event(State s, JsonObject e, Integer me) {
        JsonObject m = e.deepCopy();
        boolean subscribed = me != null && subscribed(s, e, me);
        m.addProperty("can_subscribe", bool(e, "can_subscribe") && !subscribed);
        m.addProperty("is_subscribed", subscribed);
        return m;
    }

    private static boolean subscribed(State s, JsonObject e, int user) {
        int id = e.get("id").getAsInt();
        return s.find("event_subscriptions", o -> i(o, "event_id", 0) == id && i(o, "user_id", 0) == user) != null;
    }

    private static LocalDate day(Http.Req req) {
        String stamp = req.query.get("dateStamp");
        if (stamp == null) throw new Http.Fail(400, "dateStamp is missing.");
        return dateTime(Long.parseLong(stamp)).toLocalDate();
    }

    private static boolean on(JsonObject e, LocalDate day) {
        LocalDate start = dateTime(l(e, "start_date")).toLocalDate();
        LocalDate end = has(e, "end_date") ? dateTime(l(e, "end_date")).toLocalDate() : start;
        return !day.isBefore(start) && !day.isAfter(end);
    }
}
