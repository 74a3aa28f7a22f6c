/*
 * Drives the app through a stub phone under templates 0 and 1 to check the events list, its
 * paging, an event's details, attending and the calendar. Each test calls start first, which picks
 * the template, launches the app and replays the given commands; step then runs each further
 * command. The step helper appends whatever the app printed to standard output during the command
 * to the screen text, so assertions can also find intents and activities the app requested.
 * Attendance is checked in the backend state rather than on screen, and calendar marks are read
 * from the view tree.
 */
package com.ralvevex.app3677.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.R;
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The events list, an event's details, attending and the events calendar. */
public class EventsTest extends BackendTestBase {
    /**
     * Signs in through My account; the attend test uses it only for template 0 and starts template
     * 1 with no commands.
     */
    private static final String[] LOGIN = {"menu My account", "type email_edit anna@example.com", "type password_edit anna123", "click loginBtn"};

    /**
     * Set by each start call; step and the activity lookups read it, so start must run before
     * them.
     */
    private Phone phone;

    /** The screen after the command, with what the app asked the phone for on the way. */
    private String step(String command) throws Exception {
        // The real output stream is kept so the finally block can restore it even when the command
        // throws; otherwise all later printing would land in this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream asked = new ByteArrayOutputStream();
        System.setOut(new PrintStream(asked, true));
        String screen;
        try {
            screen = phone.command(command);
        } finally {
            System.setOut(out);
        }
        // Without this, requests such as the share chooser or MapActivity would not be in the text
        // the assertions search.
        screen += asked;
        System.out.println(">>> " + command + "\n" + screen);
        return screen;
    }

    /**
     * With no commands the launch screen is returned; otherwise it is the screen after the last
     * command.
     */
    private String start(int template, String... commands) throws Exception {
        useTemplate(template);
        phone = startApp();
        String screen = phone.screen();
        for (String c : commands) screen = step(c);
        return screen;
    }

    /**
     * Matches only user id 1, the signed-in user in these tests, against the subscription rows
     * kept by the test server.
     */
    private boolean attends(int eventId) {
        return server.state.find("event_subscriptions", s -> s.get("event_id").getAsInt() == eventId && s.get("user_id").getAsInt() == 1) != null;
    }

    @Test
    public void listsEventsSharesOneAndShowsItsPlace() throws Exception {
        // Template 0 names the share and location views container_share and container_location,
        // template 1 names them share and location.
        for (int t = 0; t < 2; t++) {
            String list = start(t, "menu Events");
            assertTrue(list, list.contains("Open studio") && list.contains("Yoga in the park") && list.contains("Summer market"));
            String shared = step(t == 0 ? "click container_share" : "click share");
            assertTrue(shared, shared.contains("android.intent.action.CHOOSER"));
            String map = step(t == 0 ? "click container_location" : "click location");
            assertTrue(map, map.contains("MapActivity"));
        }
    }

    /** The list pages by the last event's id: the second page holds the events after the first. */
    @Test
    public void loadingMoreEventsBringsTheNextPage() throws Exception {
        String first = start(0, "menu Events");
        assertFalse(first, first.contains("Cooking class"));
        // All of the first page fits on the screen: the list's bottom-reached listener asks for more.
        ((RecyclerBottomScrolledListener.BottomScrolledListener) ((FragmentActivity) phone.currentActivity())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onScrolled();
        String more = step("wait 1000");
        assertTrue(more, more.contains("Cooking class") && more.contains("Winter party"));
        // The first and last index are equal only when "Open studio" appears exactly once, so
        // loading more must not repeat the first page.
        assertEquals(more, more.indexOf("\"Open studio\""), more.lastIndexOf("\"Open studio\""));
    }

    @Test
    public void showsAnEventsDetails() throws Exception {
        for (int t = 0; t < 2; t++) {
            start(t, "menu Events");
            String details = step("click Yoga in the park");
            assertTrue(details, details.contains("EventDetailsFragment") && details.contains("Bring your own mat.") && details.contains("City park"));
        }
    }

    @Test
    public void attendsAndUnattendsAnEvent() throws Exception {
        for (int t = 0; t < 2; t++) {
            start(t, t == 0 ? LOGIN : new String[0]);
            step("menu Events");
            step("click Yoga in the park");
            String attending = step("click container_attend");
            assertTrue(attends(2));
            step("click container_attend");
            assertFalse(attends(2));
            // Going back to the list and attending there must also subscribe to event 2, as the
            // next assertion checks.
            step("back");
            step("click container_attend");
            assertTrue(attends(2));
            // Clears the row so the next template starts with event 2 unattended; otherwise the
            // first click would unsubscribe.
            server.state.remove("event_subscriptions", s -> s.get("event_id").getAsInt() == 2);
        }
    }

    /** Attending before signing in is refused by the backend, which leads to the sign-in screen. */
    @Test
    public void attendingSignedOutLeadsToSignIn() throws Exception {
        start(0, "menu Events");
        String after = step("click container_attend");
        // No subscription row may exist, since the backend refused the request.
        assertNull(server.state.find("event_subscriptions", s -> s.get("event_id").getAsInt() == 2));
        assertTrue(after, after.contains("MyAccountFragment") && after.contains("#loginBtn"));
    }

    @Test
    public void showsTheEventsOfADayInTheCalendar() throws Exception {
        for (int t = 0; t < 2; t++) {
            start(t, "menu Events");
            String today = step("menu Calendar");
            assertTrue(today, today.contains("EventCalendarFragment") && today.contains("Open studio"));
            // When tomorrow is in the next month, the calendar is moved on with ">" first; for
            // example on January 31 it shows February before day 1 is clicked.
            LocalDate day = LocalDate.now().plusDays(1);
            if (day.getMonth() != LocalDate.now().getMonth()) step("click >");
            String next = step("click " + day.getDayOfMonth());
            assertTrue(next, next.contains("Yoga in the park"));
            assertFalse(next, next.contains("Open studio"));
        }
    }

    /** The calendar marks the days of the month that have an event (today is marked as selected). */
    @Test
    public void calendarMarksTheDaysWithEventsOfTheMonth() throws Exception {
        start(0, "menu Events", "menu Calendar");
        LocalDate today = LocalDate.now();
        Set<Integer> expected = new TreeSet<>();
        expected.add(today.getDayOfMonth());
        // Days after today expected to be marked; a day that falls in the next month is dropped,
        // for example on the 25th an offset of 7 gives the 1st of next month, which is not shown.
        // Offset 0 repeats today, which the set keeps once.
        for (int offset : new int[]{0, 1, 3, 7, 10, 11, 12, 14, 20}) {
            LocalDate d = today.plusDays(offset);
            if (d.getMonth() == today.getMonth()) expected.add(d.getDayOfMonth());
        }
        Set<Integer> marked = new TreeSet<>();
        collectMarked(phone.currentActivity().findViewById(R.id.calendarView), marked);
        assertEquals(expected, marked);
    }

    /**
     * A view counts as marked when it is a TextView whose whole text is digits and which has a
     * background; today's selected background therefore counts too. Recursing into every ViewGroup
     * reaches day cells nested at any depth.
     */
    private static void collectMarked(View v, Set<Integer> marked) {
        if (v instanceof TextView && ((TextView) v).getText().toString().matches("\\d+") && v.getBackground() != null) {
            marked.add(Integer.parseInt(((TextView) v).getText().toString()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectMarked(((ViewGroup) v).getChildAt(i), marked);
        }
    }
}
