/*
 * Provides shared helpers for Robolectric feed and gallery tests that run the app against the
 * backend stub held in BackendTestBase's server. signIn and homePage change state the app reads
 * when it starts: the default shared preferences and the app's navigation items. The tests
 * therefore call them before startApp, as GalleryTest.start does. The driver helpers clickIn,
 * popup and pull act on the running Phone's views, call Phone.settle(2000), and return
 * phone.screen(). find and idName locate views by shown text or by resource entry name. A @Before
 * hook swaps in a new default EventBus for each test.
 */
package com.ralvevex.app3677.feed;

import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.Configuration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubdevice.Phone;

import static org.robolectric.Shadows.shadowOf;

/** Feed and gallery tests: a seed user signed in as the login screen leaves them. */
abstract class FeedTestBase extends BackendTestBase {
    /**
     * Seed user ids, passed to signIn and compared with user_id columns in server.state.
     */
    static final int ANNA = 1, BEN = 2;

    /** The screens of an earlier test stay subscribed to the process's EventBus; a new app gets a new one. */
    @Before
    public void newEventBus() throws Exception {
        // Clearing the static defaultInstance field makes the next EventBus.getDefault() build a
        // new bus, so subscribers left by an earlier test's screens get no events.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Stores the user's tokens and profile as the login screen does after a login. */
    static void signIn(int userId) throws Exception {
        // The tokens come straight from the backend state rather than through the login screen;
        // the access token is then used to fetch the profile that the login would have received.
        JsonObject tokens = server.state.issueTokens(userId);
        String access = tokens.get("access_token").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "Client/AppProfile").openConnection();
        c.setRequestProperty("Authorization", "bearer " + access);
        c.setRequestProperty("appId", String.valueOf(Configuration.APP_ID));
        String account;
        // HttpURLConnection.getInputStream throws for an error status, so a rejected token fails
        // the test here rather than storing an error body as the account.
        try (InputStream in = c.getInputStream()) {
            account = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // commit writes synchronously, so the app reads these keys as soon as startApp runs; the
        // profile body is stored unparsed as ACCOUNT_PREF.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.ralvevex.app3677::ACCESS_TOKEN_PREF", access)
                .putString("com.ralvevex.app3677::REFRESH_TOKEN_PREF", tokens.get("refresh_token").getAsString())
                .putString("com.ralvevex.app3677::ACCOUNT_PREF", account)
                .commit();
    }

    /** Makes the menu item of this type the app's home page. */
    static void homePage(String type) {
        // This edits the live JSON of the app row in server.state, so it must run before the app
        // loads its menu.
        JsonArray items = server.state.byId("apps", Configuration.APP_ID).getAsJsonObject("menu_config").getAsJsonArray("navigation_items");
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).getAsJsonObject().get("type").getAsString())) {
                // JsonArray.set returns the element it replaces, so this one line swaps item i
                // with item 0. For [NEWS, SHOP, GALLERY] and GALLERY, i=2 gives [GALLERY, SHOP,
                // NEWS]. With several matches, the last one ends up first.
                items.set(0, items.set(i, items.get(0)));
            }
        }
    }

    /** Clicks the view with this id in the list row that shows {@code text}, and hands back the screen. */
    static String clickIn(Phone phone, String text, String id) throws Exception {
        // The search starts at the decor view, so the text must be visible somewhere in the
        // current activity's window.
        View row = find(phone.currentActivity().getWindow().getDecorView(), text, null);
        if (row == null) throw new IllegalArgumentException("no row " + text);
        View v = null;
        // The search for the id widens one ancestor at a time, so it picks the id nearest to the
        // row's text rather than the first match on screen.
        for (; v == null && row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) v = find(row, null, id);
        if (v == null) throw new IllegalArgumentException("no " + id + " near " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // The loop above climbs to the nearest clickable ancestor, because the view that carries
        // the id may not take clicks itself.
        v.performClick();
        Phone.settle(2000);
        return phone.screen();
    }

    /** Taps the entry with this title in the popup menu or popup window that the app shows. */
    static String popup(Phone phone, String title) throws Exception {
        // Both the latest popup window and the latest popup menu are read. An open menu is
        // preferred, because the latest window may belong to an earlier popup.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && shadowOf(menu).isShowing()) {
            window = null;
        }
        if (window != null && window.isShowing()) {
            View v = find(window.getContentView(), title, null);
            if (v == null) throw new IllegalArgumentException("no entry " + title);
            v.performClick();
        } else if (menu != null) {
            MenuItem item = null;
            for (int i = 0; i < menu.getMenu().size(); i++) {
                // The loop does not stop at a match, so with duplicate visible titles the last one
                // wins; hidden items never match.
                if (menu.getMenu().getItem(i).isVisible() && title.equals(menu.getMenu().getItem(i).getTitle().toString())) item = menu.getMenu().getItem(i);
            }
            if (item == null) throw new IllegalArgumentException("no entry " + title);
            // The menu is dismissed before its listener is called directly, matching a real tap,
            // which closes the menu before the listener runs.
            menu.dismiss();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        } else {
            throw new IllegalStateException("no popup");
        }
        Phone.settle(2000);
        return phone.screen();
    }

    /** Pulls the list down from its top, as a user does to refresh it, and hands back the screen. */
    static String pull(Phone phone) throws Exception {
        View v = phone.currentActivity().findViewById(com.ralvevex.app3677.R.id.swipe_refresh);
        long t = android.os.SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate. The gesture goes down at y=10, moves to 150
        // and 300, and lifts at 300, all at half the view's width, for a 290-pixel drag downwards.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // Every event shares one down time and event time, t.
            MotionEvent event = MotionEvent.obtain(t, t, e[0], v.getWidth() / 2f, e[1], 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
        Phone.settle(2000);
        return phone.screen();
    }

    /**
     * The search is depth-first and checks a view before its children. It skips any view that is
     * not VISIBLE, together with its subtree. If both text and id are given, a view matching
     * either one is returned.
     */
    private static View find(View v, String text, String id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The text is trimmed and compared exactly, so partial text never matches.
        if (text != null && v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (id != null && v.getId() != View.NO_ID && id.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
