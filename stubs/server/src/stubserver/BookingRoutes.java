/*
 * Replacement backend: the routes of BookingApi (categories, services, the free times made from the
 * staff's sessions, bookings and booking coupons).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import static stubserver.State.arr;
import static stubserver.State.bool;
import static stubserver.State.dateTime;
import static stubserver.State.has;
import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.millis;
import static stubserver.State.obj;
import static stubserver.State.str;

public final class BookingRoutes {
    private static final String[] PROVIDER_TYPES = {"NONE", "CREDIT_GUARD", "PAY_PAL", "VISA", "LIQ_PAY"};
    private static final int MAX_DAYS = 62;
    private static final int RECOMMENDED_DATES = 10;

    private BookingRoutes() {}

    public static void register(Http.Router r, State s) {
        r.get("v2/categories", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.rows("booking_categories", c -> !c.has("is_visible") || bool(c, "is_visible"))) list.add(c);
            return Http.Resp.json(list);
        });
        r.get("v2/appointments", req -> {
            Integer category = req.intQuery("categoryId");
            JsonArray list = new JsonArray();
            for (JsonObject service : s.rows("services", o -> category == null || i(o, "category_id", 0) == category)) list.add(service(s, service));
            return Http.Resp.json(list);
        });
        r.get("v2/appointments/{id}", req -> {
            JsonObject service = s.require("services", req.intParam("id"));
            JsonObject a = new JsonObject();
            a.addProperty("is_group_appointment", bool(service, "is_group_appointment"));
            a.addProperty("service_duration", i(service, "duration", 0));
            JsonArray staffs = new JsonArray();
            for (JsonObject staff : staffOf(s, service)) staffs.add(staff(staff));
            a.add("staffs", staffs);
            return Http.Resp.json(a);
        });
        r.post("v2/calendar/{id}", req -> calendar(s, req, "sessions", (service, body) -> (items, staff, p) -> {
            JsonObject session = new JsonObject();
            session.addProperty("start_time", p[0]);
            session.addProperty("end_time", p[1]);
            session.add("staff", staff(staff));
            session.add("service", service(s, service));
            items.add(session);
        }));
        r.post("v2/calendar/{id}/suggested", req -> calendar(s, req, "combinations", (service, body) -> {
            List<JsonObject> extras = extras(s, service, arr(body, "additional_service_ids"));
            int total = i(service, "duration", 0);
            for (JsonObject extra : extras) total += i(extra, "duration", 0);
            long length = total * 60_000L, interval = interval(s) * 60_000L;
            return (items, staff, p) -> {
                for (long t = p[0]; t + length <= p[1]; t += interval) {
                    JsonObject c = combination(t, staff, service(s, service));
                    long next = t + i(service, "duration", 0) * 60_000L;
                    JsonArray children = new JsonArray();
                    for (JsonObject extra : extras) {
                        children.add(combination(next, staff, extraAsService(extra)));
                        next += i(extra, "duration", 0) * 60_000L;
                    }
                    c.add("combinations", children);
                    items.add(c);
                }
            };
        }));
        r.post("v2/calendar/{id}/dates", req -> {
            JsonObject service = s.require("services", req.intParam("id"));
            JsonObject body = req.jsonObject();
            int total = i(service, "duration", 0);
            for (JsonObject extra : extras(s, service, arr(body, "additional_service_ids"))) total += i(extra, "duration", 0);
            LocalDateTime from = dateTime(l(body, "date"));
            JsonArray dates = new JsonArray();
            for (LocalDate day : days(from, from.plusDays(MAX_DAYS))) {
                boolean free = false;
                for (JsonObject staff : staffOf(s, service)) {
                    for (long[] p : free(s, staff, day, from, service)) free |= p[1] - p[0] >= total * 60_000L;
                }
                if (free && dates.size() < RECOMMENDED_DATES) {
                    JsonObject date = new JsonObject();
                    date.addProperty("date", millis(day.atStartOfDay()));
                    dates.add(date);
                }
            }
            return Http.Resp.json(dates);
        });
        r.post("v2/bookings/CreateBookingsWithInfo", req -> confirm(s, req));
        r.delete("v2/bookings/{referenceNumber}", req -> {
            int me = req.user();
            JsonObject booking = s.find("bookings", b -> i(b, "user_id", 0) == me && req.param("referenceNumber").equals(str(b, "reference_number")));
            if (booking == null) throw new Http.Fail(404, "No such booking.");
            if (!"BOOKED".equals(str(booking, "status"))) throw new Http.Fail(400, "ERROR_BOOKING_CANNOT_BE_CANCELLED");
            booking.addProperty("status", "CANCELED");
            return Http.Resp.ok();
        });
        r.post("Coupon/booking", req -> Http.Resp.json(ShopRoutes.applyCoupon(s, req, "ALL_SERVICES")));
    }

    /** What a calendar lists of one free period of a staff member. */
    private interface PeriodItems {
        void add(JsonArray items, JsonObject staff, long[] period);
    }

    /**
     * A calendar from the body's {@code from} to {@code to}: per day, under {@code key}, the items made of
     * each staff member's free periods by what {@code items} makes of the service and the body.
     */
    private static Http.Resp calendar(State s, Http.Req req, String key, BiFunction<JsonObject, JsonObject, PeriodItems> items) {
        JsonObject service = s.require("services", req.intParam("id"));
        JsonObject body = req.jsonObject();
        PeriodItems periodItems = items.apply(service, body);
        LocalDateTime from = dateTime(l(body, "from"));
        JsonArray days = new JsonArray();
        for (LocalDate day : days(from, dateTime(l(body, "to")))) {
            JsonArray list = new JsonArray();
            for (JsonObject staff : staffOf(s, service)) {
                for (long[] p : free(s, staff, day, from, service)) periodItems.add(list, staff, p);
            }
            days.add(day(day, key, list));
        }
        JsonObject calendar = new JsonObject();
        calendar.add("days", days);
        return Http.Resp.json(calendar);
    }

    /** A service as a BookingService, with its additional services. */
    static JsonObject service(State s, JsonObject service) {
        JsonObject m = State.without(service, "category_id", "additional_service_ids");
        for (String k : new String[]{"prices", "deposits", "discounts", "coupon_discounts"}) if (!m.has(k)) m.add(k, new JsonArray());
        m.addProperty("is_group_appointment", bool(service, "is_group_appointment"));
        JsonArray extras = new JsonArray();
        for (JsonObject extra : extras(s, service, arr(service, "additional_service_ids"))) extras.add(extra);
        m.add("additional_services", extras);
        return m;
    }

    private static JsonObject extraAsService(JsonObject extra) {
        JsonObject m = new JsonObject();
        m.addProperty("id", extra.get("id").getAsInt());
        m.addProperty("title", str(extra, "name"));
        m.addProperty("image", str(extra, "image"));
        m.addProperty("duration", i(extra, "duration", 0));
        m.add("prices", arr(extra, "prices"));
        for (String k : new String[]{"deposits", "discounts", "coupon_discounts", "additional_services"}) m.add(k, new JsonArray());
        return m;
    }

    /** The service's additional services that the ids name. */
    private static List<JsonObject> extras(State s, JsonObject service, JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            if (!State.contains(arr(service, "additional_service_ids"), id.getAsInt())) throw new Http.Fail(400, "ERROR_NO_SUCH_ADDITIONAL_SERVICE");
            list.add(s.require("additional_services", id.getAsInt()));
        }
        return list;
    }

    private static List<JsonObject> staffOf(State s, JsonObject service) {
        int id = service.get("id").getAsInt();
        return s.rows("staff", o -> State.contains(arr(o, "service_ids"), id));
    }

    private static JsonObject staff(JsonObject staff) {
        return State.without(staff, "service_ids");
    }

    private static int interval(State s) {
        return Math.max(1, i(obj(ShopRoutes.config(s), "booking_config"), "booking_interval", 30));
    }

    private static List<LocalDate> days(LocalDateTime from, LocalDateTime to) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = from.toLocalDate(); !d.isAfter(to.toLocalDate()) && days.size() < MAX_DAYS; d = d.plusDays(1)) days.add(d);
        return days;
    }

    private static JsonObject day(LocalDate day, String key, JsonArray items) {
        JsonObject d = new JsonObject();
        d.addProperty("date", millis(day.atStartOfDay()));
        d.add(key, items);
        return d;
    }

    private static JsonObject combination(long start, JsonObject staff, JsonObject service) {
        JsonObject c = new JsonObject();
        c.addProperty("start_time", start);
        c.add("staff", staff(staff));
        c.add("service", service);
        c.add("combinations", new JsonArray());
        return c;
    }

    /**
     * The staff member's free periods of the day, from {@code from} on: the sessions of that weekday
     * less the staff's bookings (a group service is booked by many at once, so its times stay free).
     * A period that starts before {@code from} starts at the next booking interval after it.
     */
    private static List<long[]> free(State s, JsonObject staff, LocalDate day, LocalDateTime from, JsonObject service) {
        int staffId = staff.get("id").getAsInt();
        int weekday = day.getDayOfWeek().getValue() % 7;
        long interval = interval(s) * 60_000L, earliest = millis(from);
        List<long[]> periods = new ArrayList<>();
        for (JsonObject session : s.rows("staff_sessions", o -> i(o, "staff_id", 0) == staffId && State.contains(arr(o, "days"), weekday))) {
            periods.add(new long[]{millis(day.atTime(State.time(str(session, "start")))), millis(day.atTime(State.time(str(session, "end"))))});
        }
        if (!bool(service, "is_group_appointment")) {
            for (JsonObject booking : s.rows("bookings", b -> "BOOKED".equals(str(b, "status")))) {
                for (JsonElement e : arr(booking, "times")) {
                    JsonObject t = e.getAsJsonObject();
                    if (i(t, "staff_id", 0) != staffId) continue;
                    List<long[]> rest = new ArrayList<>();
                    for (long[] p : periods) {
                        if (l(t, "start") > p[0]) rest.add(new long[]{p[0], Math.min(p[1], l(t, "start"))});
                        if (l(t, "end") < p[1]) rest.add(new long[]{Math.max(p[0], l(t, "end")), p[1]});
                    }
                    periods = rest;
                }
            }
        }
        List<long[]> result = new ArrayList<>();
        for (long[] p : periods) {
            long start = p[0] >= earliest ? p[0] : p[0] + (earliest - p[0] + interval - 1) / interval * interval;
            if (start < p[1]) result.add(new long[]{start, p[1]});
        }
        return result;
    }

    private static Http.Resp confirm(State s, Http.Req req) {
        int me = req.user();
        JsonObject body = req.jsonObject();
        JsonArray times = arr(body, "times");
        if (times.isEmpty()) throw new Http.Fail(400, "ERROR_CHOOSE_A_TIME");
        JsonObject payment = obj(body, "payment_info");
        int currencyId = i(payment, "currency_id", 1);
        JsonObject coupon = ShopRoutes.coupon(s, str(body, "coupon"));
        if (has(body, "coupon") && (coupon == null || !"ALL_SERVICES".equals(str(coupon, "target")))) throw new Http.Fail(400, "ERROR_COUPON_CODE_IS_INVALID");
        synchronized (s) {
            JsonObject main = s.require("services", i(times.get(0).getAsJsonObject(), "booking_service_id", 0));
            JsonArray booked = new JsonArray();
            double discount = 0;
            for (int n = 0; n < times.size(); n++) {
                JsonObject t = times.get(n).getAsJsonObject();
                int serviceId = i(t, "booking_service_id", 0);
                boolean extra = n > 0 && State.contains(arr(main, "additional_service_ids"), serviceId);
                JsonObject service = extra ? s.require("additional_services", serviceId) : s.require("services", serviceId);
                long start = l(t, "time"), end = start + i(service, "duration", 0) * 60_000L;
                JsonObject staff = null;
                for (JsonObject candidate : staffOf(s, main)) {
                    if (has(t, "staff_id") && candidate.get("id").getAsInt() != i(t, "staff_id", 0)) continue;
                    for (long[] p : free(s, candidate, dateTime(start).toLocalDate(), dateTime(start).toLocalDate().atStartOfDay(), main)) {
                        if (p[0] <= start && end <= p[1] && staff == null) staff = candidate;
                    }
                }
                if (staff == null) throw new Http.Fail(400, "ERROR_TIME_IS_NO_LONGER_FREE");
                double price = ShopRoutes.price(service, currencyId) - ShopRoutes.priceIn(arr(service, "discounts"), currencyId);
                if (coupon != null && ShopRoutes.applies(coupon, serviceId)) {
                    double off = price * i(coupon, "percent_discount_amount", 0) / 100 + ShopRoutes.priceIn(arr(coupon, "discounts"), currencyId);
                    off = Math.min(price, off);
                    discount += off;
                    price -= off;
                }
                JsonObject time = new JsonObject();
                time.addProperty("service_id", serviceId);
                time.addProperty("name", extra ? str(service, "name") : str(service, "title"));
                time.addProperty("duration", i(service, "duration", 0));
                time.addProperty("staff_id", staff.get("id").getAsInt());
                time.addProperty("start", start);
                time.addProperty("end", end);
                time.addProperty("price", Math.max(0, price));
                time.addProperty("deposit", ShopRoutes.priceIn(arr(service, "deposits"), currencyId));
                booked.add(time);
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("user_id", me);
            booking.addProperty("status", "BOOKED");
            booking.addProperty("currency_id", currencyId);
            booking.addProperty("comment", str(body, "comment"));
            booking.addProperty("payment_type", str(payment, "payment_type"));
            booking.addProperty("is_full", bool(payment, "is_full"));
            booking.addProperty("discount", discount);
            booking.add("times", booked);
            s.insert("bookings", booking);
            booking.addProperty("reference_number", String.format("GL-%04d", booking.get("id").getAsInt()));

            JsonObject response = new JsonObject();
            response.add("booking_confirm_info", appointment(s, booking));
            int provider = i(payment, "payment_provider", -1);
            if ("CREDIT_CARD".equals(str(payment, "payment_type")) && provider >= 0 && provider < PROVIDER_TYPES.length) {
                JsonObject purchase = new JsonObject();
                purchase.addProperty("payment_provider_type", PROVIDER_TYPES[provider]);
                purchase.addProperty("redirect_url", BackendServer.paymentUrl(req, "booking-" + booking.get("id").getAsInt()));
                response.add("purchase_response", purchase);
            }
            return Http.Resp.json(response);
        }
    }

    /** A booking as an AppointmentModel. */
    static JsonObject appointment(State s, JsonObject b) {
        JsonObject currency = ShopRoutes.currency(s, i(b, "currency_id", 1));
        JsonObject m = new JsonObject();
        m.addProperty("booking_id", b.get("id").getAsInt());
        m.addProperty("booking_info_id", b.get("id").getAsInt());
        m.addProperty("reference_number", str(b, "reference_number"));
        m.addProperty("status", str(b, "status"));
        m.add("currency", currency);
        m.addProperty("discount", State.d(b, "discount"));
        double price = 0, deposit = 0;
        int duration = 0;
        long first = Long.MAX_VALUE;
        JsonArray services = new JsonArray(), staffs = new JsonArray();
        Set<Integer> staffIds = new HashSet<>();
        for (JsonElement e : arr(b, "times")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject service = s.byId("services", i(t, "service_id", 0));
            int minutes = has(t, "duration") ? i(t, "duration", 0) : (int) ((l(t, "end") - l(t, "start")) / 60_000);
            JsonObject line = new JsonObject();
            line.addProperty("name", has(t, "name") ? str(t, "name") : service == null ? "" : str(service, "title"));
            JsonObject linePrice = new JsonObject();
            linePrice.add("currency", currency);
            linePrice.addProperty("value", State.d(t, "price"));
            line.add("price", linePrice);
            line.addProperty("duration", minutes);
            line.addProperty("start_date", l(t, "start"));
            line.addProperty("end_date", l(t, "end"));
            services.add(line);
            JsonObject staff = s.byId("staff", i(t, "staff_id", 0));
            if (staff != null && staffIds.add(staff.get("id").getAsInt())) {
                JsonObject st = new JsonObject();
                st.addProperty("name", str(staff, "name"));
                st.addProperty("image_name", str(staff, "image"));
                st.addProperty("comment", str(b, "comment"));
                staffs.add(st);
            }
            price += State.d(t, "price");
            deposit += State.d(t, "deposit");
            duration += minutes;
            first = Math.min(first, l(t, "start"));
        }
        long cancelBefore = State.l(obj(ShopRoutes.config(s), "settings"), "booking_cancellation_time_ms");
        m.addProperty("booking_date", first == Long.MAX_VALUE ? 0 : first);
        m.addProperty("is_able_to_cancel", "BOOKED".equals(str(b, "status")) && first - cancelBefore > millis(LocalDateTime.now(ZoneOffset.UTC)));
        m.addProperty("price", price);
        m.addProperty("deposit", deposit);
        m.addProperty("duration", duration);
        m.add("appointment_services", services);
        m.add("appointment_staffs", staffs);
        return m;
    }
}
