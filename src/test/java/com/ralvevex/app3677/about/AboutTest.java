/*
 * Drives the app end to end through the stub Phone. Before each start, the backend state is edited
 * to pick a template, put a menu item first, or change schedules and terms. Shared preferences are
 * seeded to trigger the share and rate prompts. Small helpers reorder menu items, capture what the
 * stub phone prints while a command runs, and start the app on the about page in a given template.
 * Assertions read the screen text, stored preferences, backend tables, the media store and saved
 * files.
 */
package com.ralvevex.app3677.about;

import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.Configuration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import stubdevice.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Popups, the rate and share prompts, the about screen, terms, add-on pages. */
public class AboutTest extends BackendTestBase {

    @Before
    public void newEventBus() throws Exception {
        // Clears the static singleton by reflection, so EventBus.getDefault builds a new bus and
        // subscribers from earlier tests' app starts are not called.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Makes the menu item of this type (and item id) the app's home page. */
    static void homePage(String type, int itemId) {
        JsonArray items = server.state.byId("apps", Configuration.APP_ID).getAsJsonObject("menu_config").getAsJsonArray("navigation_items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (type.equals(item.get("type").getAsString()) && item.get("item_id").getAsInt() == itemId) {
                // Swaps item i with item 0 in one statement: the inner set puts the old first item
                // at i and returns item i, which the outer set puts at index 0.
                items.set(0, items.set(i, items.get(0)));
            }
        }
    }

    /** Runs the command and hands back what the app asked the phone for (intents for other apps) with the screen. */
    static String asked(Phone phone, String command) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Output printed during the command, such as the phone's report of intents sent to other
        // apps, goes to this buffer; finally restores the real stream even when the command
        // throws.
        System.setOut(new PrintStream(seen, true));
        try {
            // The screen text comes first, followed by everything printed while the command ran.
            return phone.command(command) + seen;
        } finally {
            System.setOut(out);
        }
    }

    private static void prefs(String key, Object value) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Only Integer and Long values are handled; any other type fails the cast to Long.
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else e.putLong(key, (Long) value);
        // commit writes synchronously, unlike apply, so the value is stored before the app starts
        // and reads it.
        e.commit();
    }

    private Phone aboutIn(int template) throws Exception {
        useTemplate(template);
        homePage("ABOUT", 8);
        return startApp();
    }

    // In each template (Violet shows Blueberry's about screen), with the opening hours of the rule
    @Test
    public void aboutShowsTheBusinessAndWhetherItIsOpen() throws Exception {
        // Each pass starts a new app under the next template and checks the seeded description and
        // contact details.
        for (int template = 0; template < 3; template++) {
            String screen = aboutIn(template).screen();
            assertTrue(screen, screen.contains("A small studio with a shop, a spa and events."));
            assertTrue(screen, screen.contains("+1 555 0100") && screen.contains("hello@greenleaf.example") && screen.contains("1 Main Street, Springfield"));
        }
        JsonArray allDay = new JsonArray();
        for (int day = 0; day < 7; day++) {
            // 86399999 is the last millisecond of a day (24 × 60 × 60 × 1000 − 1), so each of the
            // 7 days is open from midnight to midnight, whatever the test clock says.
            allDay.add(JsonParser.parseString("{\"day_of_week\":" + day + ",\"work_times\":[{\"start\":0,\"end\":86399999}]}"));
        }
        server.state.byId("apps", Configuration.APP_ID).getAsJsonObject("app_details").add("daily_schedules", allDay);
        assertTrue(aboutIn(0).screen().contains("Open now"));
        // An empty schedule list gives no open interval, so the business shows as closed, checked
        // here in template 1.
        server.state.byId("apps", Configuration.APP_ID).getAsJsonObject("app_details").add("daily_schedules", new JsonArray());
        assertTrue(aboutIn(1).screen().contains("Closed now"));
    }

    // Navigate, call (two numbers: a choice), email
    @Test
    public void contactRowsHandTheBusinessToTheMapsPhoneAndMailApps() throws Exception {
        Phone phone = aboutIn(0);
        String screen = asked(phone, "click Location");
        // The seeded location's value must appear in the intent that asked captured.
        assertTrue(screen, screen.contains("-- the app asks the phone") && screen.contains("40.7128"));
        screen = phone.command("click Phone");
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("+1 555 0101"));
        // Picking a number in the choice dialog must send a CALL intent with a tel: URI.
        screen = asked(phone, "click +1 555 0101");
        assertTrue(screen, screen.contains("android.intent.action.CALL tel:"));
        screen = asked(phone, "click Email");
        // Either the mailto data or the SENDTO action is accepted, so the check holds whichever
        // part of the intent is printed.
        assertTrue(screen, screen.contains("mailto:hello@greenleaf.example") || screen.contains("SENDTO"));
    }

    // By link and by QR code; sharing marks the app as shared
    @Test
    public void shareTheAppByLinkOrQrCode() throws Exception {
        Phone phone = aboutIn(0);
        String screen = phone.command("click Share");
        // The share dialog offers separate buttons for text and QR code, found here by their view
        // ids.
        assertTrue(screen, screen.contains("share_only_text_btn"));
        screen = asked(phone, "click share_only_text_btn");
        assertTrue(screen, screen.contains("android.intent.action.SEND") || screen.contains("CHOOSER"));
        // The shared flag is checked right after the text share, before the QR path runs.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("com.ralvevex.app3677::IS_SHARED_PREF", false));
        phone.command("click Share");
        screen = asked(phone, "click share_qr_code_btn");
        // The QR share must close the dialog, so its button is gone while a chooser is requested.
        assertTrue(screen, screen.contains("CHOOSER") && !screen.contains("share_qr_code_btn"));
        android.net.Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        android.database.Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(images, null, null, null, null);
        // The QR image is saved in the media store: the first row must have the title qr and hold
        // non-empty, readable content.
        assertTrue(saved.moveToFirst());
        assertEquals("qr", saved.getString(saved.getColumnIndex(android.provider.MediaStore.MediaColumns.TITLE)));
        android.net.Uri qr = android.content.ContentUris.withAppendedId(images, saved.getLong(saved.getColumnIndex("_id")));
        assertTrue(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(qr).readAllBytes().length > 0);
    }

    // The privacy policy, the terms and the business terms, links in the sign-up text
    @Test
    public void termsLinksOfTheSignUpText() throws Exception {
        // Set before startApp, since config changes only take effect at the next start; the third
        // link is then found by this text.
        appConfig().getAsJsonObject("terms_of_use").addProperty("text", "Studio rules");
        Phone phone = startApp();
        phone.command("menu My account");
        phone.command("click goToSignUpBtn");
        String screen = phone.command("click Privacy Policy");
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("This is the privacy policy of the app."));
        // Each dialog is closed before the next link is clicked, so every screen read shows only
        // one dialog.
        phone.command("click Cancel");
        screen = phone.command("click Terms of Use");
        assertTrue(screen, screen.contains("These are the terms and conditions of using the app."));
        phone.command("click Cancel");
        screen = phone.command("click Studio rules");
        // Unlike the two dialogs, the business terms open their own activity.
        assertTrue(screen, screen.startsWith("== PoliciesActivity"));
    }

    // The business terms
    @Test
    public void businessTermsOpenAsPdf() throws Exception {
        Phone phone = aboutIn(1);
        String screen = phone.command("click business_terms_tv");
        assertTrue(screen, screen.startsWith("== PoliciesActivity"));
        // The PDF view shows its only page and the progress bar is gone, so loading has finished.
        assertTrue(screen, screen.contains("#pdfView") && screen.contains("Page 1 / 1") && !screen.contains("#progressBar"));
        // The file saved in the app's files directory must match the served PDF byte for byte.
        assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/media/terms.pdf")),
                java.nio.file.Files.readAllBytes(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "businessTermsOfUse.pdf").toPath()));
    }

    // The popup configured for the about section shows there, and not at the start
    @Test
    public void popupShowsInItsSection() throws Exception {
        Phone phone = startApp();
        // A normal start with another home page must not show the about section's popup.
        assertFalse(phone.screen(), phone.screen().contains("Open studio tonight"));
        phone = aboutIn(0);
        // Advances 1500 ms before the screen is read, so work scheduled after the start can run.
        String screen = phone.command("wait 1500");
        assertTrue(screen, screen.contains("Open studio tonight") && screen.contains("Meet the team from 17:00."));
    }

    // The share prompt shows once the time in the app passed the threshold; declining doubles it
    @Test
    public void sharePromptAfterAnHourAndLaterOnceDeclined() throws Exception {
        // One past the default threshold makes the prompt due at this start.
        prefs("com.ralvevex.app3677::TILL_SHARE_DURATION_PREF", Configuration.DEFAULT_SHARE_TIME_THRESHOLD + 1);
        Phone phone = startApp();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("-- dialog"));
        phone.command("click Not now");
        // Declining stores twice the default: with a threshold T the stored counter T+1 is now
        // below 2T, so the next start shows no prompt.
        assertEquals(2 * Configuration.DEFAULT_SHARE_TIME_THRESHOLD,
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("com.ralvevex.app3677::SHARE_TIME_THRESHOLD_PREF", 0));
        assertFalse(startApp().screen().contains("-- dialog"));
    }

    // The fifth post asks for a rating; declining starts the count again
    @Test
    public void ratePromptAtTheThreshold() throws Exception {
        com.ralvevex.app3677.chat.ChatTest.signIn(1);
        // One below the threshold, so the post sent below is the one that reaches it.
        prefs("com.ralvevex.app3677::TILL_RATE_COUNTER_PREF", Configuration.DEFAULT_RATE_COUNTER_THRESHOLD - 1);
        Phone phone = startApp();
        phone.command("click newPostButton");
        phone.command("type commentText A sunny day at the studio");
        String screen = phone.command("click sendImage");
        assertTrue(screen, screen.contains("Do you like the app? Please rate it"));
        phone.command("click Not now");
        // Declining resets the counter to 0; the default of -1 would show that the key is missing.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("com.ralvevex.app3677::TILL_RATE_COUNTER_PREF", -1));
    }

    // A page with tabs and sections; sections chosen and emailed, the email checked
    @Test
    public void pageSectionsAreShownAndEmailed() throws Exception {
        // Runs template 1 and then 0. Because @Before runs only once per test, the backend seed is
        // restored by the reset at the end of each pass.
        for (int template = 1; template >= 0; template--) {
            useTemplate(template);
            homePage("ADDONS", 7);
            Phone phone = startApp();
            String screen = phone.screen();
            assertTrue(screen, screen.contains("Drinks") && screen.contains("Coffee") && screen.contains("Tea"));
            screen = phone.command("click share_page_view");
            // Sharing before any address is typed must only show a toast.
            assertTrue(screen, screen.contains("-- toast"));
            phone.command("click Send by email");
            phone.command("type share_email_et not-an-email");
            phone.command("click share_page_view");
            // An invalid address must not reach the backend, so the page_emails table stays empty.
            assertEquals(0, server.state.table("page_emails").size());
            phone.command("type share_email_et anna@example.com");
            screen = phone.command("click share_page_view");
            assertTrue(screen, screen.contains("-- toast"));
            // One stored row confirms that exactly one email was sent.
            assertEquals(1, server.state.table("page_emails").size());
            server.state.reset();
        }
    }

    // Each add-on page carries the title of its own menu item; a page not shared by email shows no email box
    @Test
    public void addonPagesCarryTheirOwnTitles() throws Exception {
        Phone phone = startApp();
        String screen = phone.command("menu Our menu");
        // Titles are matched in quotes as the screen shows them; moving to another page must
        // replace the previous title.
        assertTrue(screen, screen.contains("\"Our menu\"") && !screen.contains("\"News\""));
        screen = phone.command("menu Prices");
        // Going straight from one add-on page to another must replace the title, not keep the
        // first page's title.
        assertTrue(screen, screen.contains("\"Prices\"") && !screen.contains("\"Shop\"") && !screen.contains("share_email_et"));
        // a section with no file has no play mark
        assertFalse(screen, screen.contains("#play_btn"));
    }
}
