package com.ralvevex.app3677.booking;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a service, paying for it and the user's appointments. */
public class BookingTest extends BackendTestBase {
    private static final String[] LOGIN = {"menu My account", "type email_edit anna@example.com", "type password_edit anna123", "click loginBtn"};

    private Phone phone;

    private String step(String command) throws Exception {
        String screen = phone.command(command);
        System.out.println(">>> " + command + "\n" + screen);
        return screen;
    }

    /** Starts the app in a template. */
    private String start(int template, String... commands) throws Exception {
        if (phone == null) tomWorks("00:00", "23:59");
        useTemplate(template);
        phone = startApp();
        String screen = phone.screen();
        for (String c : commands) screen = step(c);
        return screen;
    }

    private String login() throws Exception {
        String screen = null;
        for (String c : LOGIN) screen = step(c);
        return screen;
    }

    /** Picks the first free time: a free cell of Blueberry's grid of days and times, else the first listed time of the first day with times. */
    private String pickTime() throws Exception {
        View grid = phone.currentActivity().findViewById(R.id.recycler_calendar);
        if (grid == null || !grid.isShown()) {
            // Late in the day no time of today may be left: the next days are tried.
            for (int day = 2; phone.currentActivity().findViewById(R.id.time) == null; day++) step("click date#" + day);
            return step("click time");
        }
        ViewGroup cells = (ViewGroup) grid;
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (cell.getBackground() instanceof ColorDrawable && ((ColorDrawable) cell.getBackground()).getColor() == 0) {
                cell.performClick();
                return step("wait 300");
            }
        }
        throw new AssertionError("no free time");
    }

    /** Signed in in Blueberry, from the menu to the confirm screen of a massage at the first free time. */
    private void toMassageConfirm() throws Exception {
        start(0, LOGIN);
        step("menu Booking");
        step("click Spa");
        step("click Massage");
        step("click next_button");
        pickTime();
        step("click next_button");
    }

    /** Opens the appointment of the list with that number (Substance's pages show purchases of the same numbers beside it). */
    private void openAppointment(String number) throws Exception {
        View row = findText(phone.currentActivity().getWindow().getDecorView(), R.id.booking_id_tv, number);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        step("wait 300");
    }

    private static View findText(View v, int id, String text) {
        if (v.getId() == id && ((TextView) v).getText().toString().equals(text)) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    private List<JsonObject> newBookings() {
        return server.state.rows("bookings", b -> b.get("id").getAsInt() > 4);
    }

    /** Tom (Haircut, Massage) works every day, so free times don't hang on the day the tests run. */
    private static void tomWorks(String from, String to) {
        for (JsonObject session : server.state.rows("staff_sessions", s -> s.get("staff_id").getAsInt() == 2)) {
            JsonArray days = new JsonArray();
            for (int d = 0; d < 7; d++) days.add(d);
            session.add("days", days);
            session.addProperty("start", from);
            session.addProperty("end", to);
        }
    }

    private static String tomorrow() {
        return String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth());
    }

    @Test
    public void browsesCategoriesAndServicesInEachTemplate() throws Exception {
        for (int t = 0; t < 3; t++) {
            String categories = start(t, "menu Booking");
            assertTrue(categories, categories.contains("\"Spa\"") && categories.contains("\"Hair\"") && categories.contains("\"Classes\""));
            assertFalse(categories, categories.contains("\"Hidden\""));
            String services = step("click Spa");
            assertTrue(services, services.contains("\"Massage\"") && services.contains("\"Facial\"") && services.contains("\"Sauna\""));
            assertFalse(services, services.contains("\"Haircut\""));
        }
    }

    @Test
    public void extraServicesGoWithTheBooking() throws Exception {
        // Substance offers the extras on a panel, Violet on a screen of their own.
        start(0, LOGIN);
        for (int t = 1; t < 3; t++) {
            start(t);
            step("menu Booking");
            step("click Spa");
            String extras = step("click Massage");
            assertTrue(extras, extras.contains("Hot stones") && extras.contains("Aroma oil"));
            step("click Hot stones");
            step("click next_button");
            pickTime();
            String confirm = step("click next_button");
            assertTrue(confirm, confirm.contains("Massage") && confirm.contains("Hot stones"));
            step("click confirm_button_booking");
            List<JsonObject> booked = newBookings();
            JsonArray times = booked.get(booked.size() - 1).getAsJsonArray("times");
            assertEquals(2, times.size());
            assertEquals("Hot stones", times.get(1).getAsJsonObject().get("name").getAsString());
        }
    }

    @Test
    public void choosesADateATimeAndAStaffMember() throws Exception {
        for (int t = 0; t < 3; t++) {
            String calendar = start(t, "menu Booking", "click Hair", "click Haircut");
            assertTrue(calendar, calendar.contains("\"Tom\""));
            step("click Tom");
            pickTime();
            String confirm = step("click next_button");
            assertTrue(confirm, confirm.contains("Haircut") && confirm.contains("#staff_name \"Tom\""));
        }
    }

    /** The times of a day run every bookingInterval minutes, up to the session's end less the duration. */
    @Test
    public void freeTimesFollowTheIntervalAndTheServiceDuration() throws Exception {
        tomWorks("10:00", "17:00");
        appConfig().getAsJsonObject("booking_config").addProperty("booking_interval", 45);
        phone = startApp();
        step("menu Booking");
        step("click Hair");
        step("click Haircut");
        String day = step("click " + tomorrow());
        String times = day.substring(day.indexOf("#recycler_time"));
        assertTrue(times, times.contains("\"10:00\"") && times.contains("\"10:45\"") && times.contains("\"16:00\""));
        assertFalse(times, times.contains("\"10:30\"") || times.contains("\"16:45\""));
        step("back");
        day = step("click Colouring");
        day = step("click " + tomorrow());
        times = day.substring(day.indexOf("#recycler_time"));
        // 90 minutes: the last start is 15:30 at the latest, so 15:15 on the 45 minute grid.
        assertTrue(times, times.contains("\"15:15\""));
        assertFalse(times, times.contains("\"16:00\""));
    }

    @Test
    public void confirmsABookingPaidInCash() throws Exception {
        for (int t = 0; t < 3; t++) {
            start(t, t == 0 ? LOGIN : new String[0]);
            step("menu Booking");
            step("click Hair");
            step("click Haircut");
            pickTime();
            step("click next_button");
            String done = step("click confirm_button_booking");
            // The phone shows a toast once while its text stays the same.
            assertTrue(done, done.contains("NewsFeedFragment") && (t > 0 || done.contains("Booking confirmed")));
            List<JsonObject> booked = newBookings();
            assertEquals(t + 1, booked.size());
            assertEquals("CASH", booked.get(t).get("payment_type").getAsString());
            assertEquals("BOOKED", booked.get(t).get("status").getAsString());
        }
        // each booking is entered in the phone's calendar under its reference number
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION}, null, null, null)) {
            assertEquals(3, events.getCount());
            events.moveToLast();
            assertEquals("Haircut", events.getString(0));
            assertEquals(newBookings().get(2).get("reference_number").getAsString(), events.getString(1));
        }
    }

    /** A card payment shows the deposit beside the full price and ends unpaid on the payment page. */
    @Test
    public void cardPaymentOffersTheDepositAndEndsUnpaid() throws Exception {
        toMassageConfirm();
        step("click credit_card");
        String panel = step("click confirm_button_booking");
        assertTrue(panel, panel.contains("Pay deposit: $20"));
        String payment = step("click pay_deposit_button");
        assertTrue(payment, payment.contains("WebPaymentFragment"));
        WebView webView = phone.currentActivity().findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "payment/b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail");
        String after = step("wait 500");
        assertFalse(after, after.contains("WebPaymentApprovedFragment"));
        JsonObject booking = newBookings().get(0);
        assertEquals("CREDIT_CARD", booking.get("payment_type").getAsString());
        assertFalse(booking.get("is_full").getAsBoolean());
        assertEquals(80, booking.getAsJsonArray("times").get(0).getAsJsonObject().get("price").getAsInt());
    }

    /** While the booking is sent its confirm button gives way to the progress, and comes back when the backend refuses it. */
    @Test
    public void confirmShowsProgressWhileSentAndComesBackAfterAnError() throws Exception {
        toMassageConfirm();
        // no one works any more, so the time is no longer free
        for (JsonObject session : server.state.rows("staff_sessions", s -> true)) session.add("days", new JsonArray());
        String sending;
        // the backend answers once the test lets go of its state
        synchronized (server.state) {
            sending = step("click confirm_button_booking");
        }
        assertTrue(sending, sending.contains("ProgressBar") && !sending.contains("#confirm_button_booking"));
        String refused = step("wait 1000");
        assertTrue(refused, refused.contains("#confirm_button_booking") && !refused.contains("ProgressBar"));
        assertTrue(newBookings().isEmpty());
    }

    /** A booking coupon takes its discount off the services it covers; a wrong code is refused. */
    @Test
    public void couponDiscountsTheServices() throws Exception {
        toMassageConfirm();
        step("click enter_coupon");
        String empty = step("click confirm_button");
        assertTrue(empty, empty.contains("Coupon code is invalid"));
        // The backend's refusal has the same text, which the phone shows only once.
        int shown = ShadowToast.shownToastCount();
        step("type promocode NOPE");
        String wrong = step("click confirm_button");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Coupon code is invalid", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong, wrong.contains("$60"));
        step("type promocode SPA20");
        String applied = step("click confirm_button");
        assertTrue(applied, applied.contains("$60"));
        step("click confirm_button_booking");
        JsonObject booking = newBookings().get(0);
        assertEquals(60, booking.getAsJsonArray("times").get(0).getAsJsonObject().get("price").getAsInt());
    }

    @Test
    public void showsMyAppointmentsAndTheirDetails() throws Exception {
        for (int t = 0; t < 2; t++) {
            start(t, t == 0 ? LOGIN : new String[0]);
            step("menu My account");
            String list = step("click Appointments");
            assertTrue(list, list.contains("#booking_id_tv \"4\"") && list.contains("#booking_id_tv \"2\""));
            String details = step("click booking_id_tv");
            assertTrue(details, details.contains("MyAppointmentInfoFragment") && details.contains("Yoga class") && details.contains("Lena"));
        }
    }

    @Test
    public void declinesAnAppointmentFromTheListAndFromDetails() throws Exception {
        for (int t = 0; t < 2; t++) {
            start(t, t == 0 ? LOGIN : new String[0]);
            step("menu My account");
            step("click Appointments");
            step("click appointment_status");
            String fromList = step("click Decline");
            // The phone shows a toast once while its text stays the same.
            assertTrue(fromList, t > 0 || fromList.contains("Appointment was declined"));
            assertEquals("CANCELED", server.state.byId("bookings", 4).get("status").getAsString());

            openAppointment("2");
            step("click decline_booking_button");
            step("click Decline");
            assertEquals("CANCELED", server.state.byId("bookings", 2).get("status").getAsString());
            server.state.byId("bookings", 2).addProperty("status", "BOOKED");
            server.state.byId("bookings", 4).addProperty("status", "BOOKED");
        }
    }

    /** Inside the cancellation window the list only says why it can't be declined. */
    @Test
    public void noDeclineInsideTheCancellationWindow() throws Exception {
        appConfig().getAsJsonObject("settings").addProperty("booking_cancellation_time_ms", 5 * 24 * 3600_000L);
        phone = startApp();
        login();
        step("menu My account");
        step("click Appointments");
        String refused = step("click appointment_status");
        assertTrue(refused, refused.contains("120 hours"));
        assertEquals("BOOKED", server.state.byId("bookings", 4).get("status").getAsString());
    }

    /** Blueberry's grid has a box for each day and time, a day a column and a time a row, for the user to tap. */
    @Test
    public void blueberryGridShowsACellPerDayAndTime() throws Exception {
        start(0, "menu Booking", "click Spa", "click Massage", "click next_button");
        ViewGroup grid = phone.currentActivity().findViewById(R.id.recycler_calendar);
        int rows = ((ViewGroup) phone.currentActivity().findViewById(R.id.recycler_time)).getChildCount();
        View first = grid.getChildAt(0), below = grid.getChildAt(1), nextDay = grid.getChildAt(rows);
        assertTrue(first.getHeight() > 0 && below.getTop() >= first.getBottom() && nextDay.getLeft() >= first.getRight());
        assertEquals(first.getTop(), nextDay.getTop());
        assertTrue(grid.getHeight() >= rows * first.getHeight());
    }
}
