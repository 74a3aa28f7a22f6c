/*
 * Drives the app on a simulated phone against a stub backend and checks the account flows in two
 * ways: by the text dump of each screen and by the rows the backend keeps in server.state. The run
 * helper sends commands in order and hands back the last screen. The user and hasDevice helpers
 * read the backend's users and devices tables, and signedIn goes through the menu's sign-in form.
 * afterPopupDelay moves the main looper's clock past the popup delay. Tests that change the app
 * config, template or menu type do so before startApp, so the app starts with that setup.
 */
package com.ralvevex.app3677.account;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.R;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (sign-in, sign-up, password, popup, private app, settings, profiles) from the app's start. */
public class AccountTest extends BackendTestBase {

    /**
     * Prints each command's screen after a marker line so a failing run can be read in the log.
     * Only the last screen is returned, and with no commands the result is the empty start value.
     */
    private static String run(Phone phone, String... commands) throws Exception {
        String screen = "";
        for (String c : commands) {
            screen = phone.command(c);
            System.out.println("######## " + c + "\n" + screen);
        }
        return screen;
    }

    /**
     * Returns the users row whose email matches; the sign-up test relies on a null result when no
     * row has that email.
     */
    private static JsonObject user(String email) {
        return server.state.find("users", u -> email.equals(u.get("email").getAsString()));
    }

    /**
     * The has check skips device rows that have no user_id, so get never returns null there and
     * getAsInt is only called on rows that carry one.
     */
    private static boolean hasDevice(int userId) {
        return !server.state.rows("devices", d -> d.has("user_id") && d.get("user_id").getAsInt() == userId).isEmpty();
    }

    /** Waits out the 20 s after which the menu offers the login popup. */
    private static String afterPopupDelay(Phone phone) throws Exception {
        // Twenty-one seconds puts the clock one second past the popup delay, so the delayed task
        // is due before the screen is settled and read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Phone.settle(2000);
        return phone.screen();
    }

    /**
     * Starts a fresh app and signs in from My account, then waits 2000 so the backend's answer is
     * applied. The phone is returned on whatever screen follows the sign-in.
     */
    private Phone signedIn(String email, String password) throws Exception {
        Phone phone = startApp();
        run(phone, "menu My account", "type email_edit " + email, "type password_edit " + password, "click loginBtn", "wait 2000");
        return phone;
    }

    @Test
    public void signInRefusesAWrongPasswordThenOpensMyProfileWithItsTabs() throws Exception {
        Phone phone = startApp();
        String screen = run(phone, "menu My account", "type email_edit anna@example.com", "type password_edit wrong", "click loginBtn");
        // The toast together with a login button that is still there shows the form stayed open
        // after the refusal.
        assertTrue(screen, screen.contains("-- toast: The user name or password is incorrect") && screen.contains("#loginBtn"));
        // Only the password is retyped, because the email field keeps its text. Opening My account
        // again after the sign-in shows the profile instead of the form.
        screen = run(phone, "type password_edit anna123", "click loginBtn", "wait 2000", "menu My account");
        assertTrue(screen, screen.contains("BlueberryMyProfileFragment") && screen.contains("\"Anna Berg\""));
        assertTrue(screen, screen.contains("#tab_recycler"));
    }

    /** The sign-in screen, rebuilt by the system after a rotation, still signs the user in and registers the phone. */
    @Test
    public void signInWorksAfterTheScreenIsRotated() throws Exception {
        Phone phone = startApp();
        run(phone, "menu My account");
        // Recreating the activity reproduces what the system does on rotation; the settle lets the
        // rebuilt screen appear before anything is typed into it.
        phone.currentActivity().recreate();
        Phone.settle(2000);
        String screen = run(phone, "type email_edit anna@example.com", "type password_edit anna123", "click loginBtn", "wait 2000");
        // After a successful sign-in the login button's text becomes a check mark. hasDevice then
        // proves the phone was registered under that user's id.
        assertTrue(screen, screen.contains("#loginBtn \"\u2713\""));
        assertTrue(hasDevice(user("anna@example.com").get("id").getAsInt()));
    }

    @Test
    public void signUpRefusesAShortPasswordThenCreatesTheAccount() throws Exception {
        Phone phone = startApp();
        String screen = run(phone, "menu My account", "click goToSignUpBtn", "type sign_up_email_edit new@example",
                "type sign_up_password_edit abc", "type confirm_password_edit abc", "click sign_up_btn");
        // The error shown for this attempt is the EMPTY_FIELD text. ValidationTest shows the email
        // validator reports a bad address with that same string.
        assertTrue(screen, screen.contains(phone.currentActivity().getString(R.string.EMPTY_FIELD)));
        // The email is now valid but the three-letter password is kept. A toast appears and no
        // users row is created.
        screen = run(phone, "type sign_up_email_edit new@example.com", "click sign_up_btn");
        assertTrue(screen, screen.contains("-- toast: "));
        assertEquals(null, user("new@example.com"));
        // With six-letter passwords the sign-up goes through. It lands on the news feed and leaves
        // both a users row and a device row.
        screen = run(phone, "type sign_up_password_edit abcdef", "type confirm_password_edit abcdef", "click sign_up_btn", "wait 2000");
        assertTrue(screen, screen.contains("NewsFeedFragment"));
        assertNotNull(user("new@example.com"));
        assertTrue(hasDevice(user("new@example.com").get("id").getAsInt()));
    }

    @Test
    public void forgotPasswordAsksTheBackendForANewOne() throws Exception {
        Phone phone = startApp();
        String screen = run(phone, "menu My account", "click forgot_password_tv", "type emailEdit ben@example.com", "click forgotPasswordButton");
        assertTrue(screen, screen.contains("-- toast: We have sent you a new password"));
        // Exactly one password_resets row proves the request reached the backend once.
        assertEquals(1, server.state.table("password_resets").size());
    }

    @Test
    public void loginPopupSignsInAGuestWhenTheAppEnablesIt() throws Exception {
        // Enables the popup in the config before startApp, so the app starts with it on.
        appConfig().addProperty("is_auth_popup_enable", true);
        Phone phone = startApp();
        String screen = afterPopupDelay(phone);
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("#dialog_login_view_flipper"));
        // The popup has its own sign-in ids (go_to_sign_in_btn, login_button), separate from the
        // sign-in screen's loginBtn.
        screen = run(phone, "click go_to_sign_in_btn", "type email_edit ben@example.com", "type password_edit ben123", "click login_button", "wait 2000");
        assertFalse(screen, screen.contains("-- dialog"));
        assertTrue(run(phone, "menu My account").contains("\"Ben Cole\""));
    }

    @Test
    public void loginPopupStaysAwayWhenDisabledOrSignedIn() throws Exception {
        Phone phone = startApp();
        // With the popup property unset, no dialog appears after the delay.
        assertFalse(afterPopupDelay(phone).contains("-- dialog"));
        // The second half runs on a reset backend with the popup enabled. It still expects no
        // dialog because the user is signed in.
        resetBackend();
        appConfig().addProperty("is_auth_popup_enable", true);
        phone = signedIn("ben@example.com", "ben123");
        assertFalse(afterPopupDelay(phone).contains("-- dialog"));
    }

    @Test
    public void privateAppLetsOnlyMembersInAndLogsOutToItsLogin() throws Exception {
        appConfig().addProperty("is_private", true);
        Phone phone = startApp();
        // A private app opens on its own login activity, whose button id is login_btn.
        String screen = run(phone, "type email_edit ben@example.com", "type password_edit wrong", "click login_btn", "wait 1500");
        assertTrue(screen, screen.startsWith("== LoginOneActivity"));
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        screen = run(phone, "type password_edit ben123", "click login_btn", "wait 1500");
        assertTrue(screen, screen.startsWith("== MenuActivity"));
        // Logging out from the menu returns to the private login. No device row remains for user
        // id 2.
        screen = run(phone, "menu", "click logout_container");
        assertTrue(screen, screen.startsWith("== LoginOneActivity"));
        assertFalse(hasDevice(2));
    }

    /** Taps the sign-in screen's social icon at the position (Google, Facebook, Twitter in the seed). */
    private static String tapSocialIcon(Phone phone, int position) throws Exception {
        // getChildAt counts the recycler's laid-out children, so the position is that of a shown
        // row.
        RecyclerView icons = phone.currentActivity().findViewById(R.id.rv_login_types);
        icons.getChildAt(position).findViewById(R.id.socialLoginIv).performClick();
        return run(phone, "wait 500");
    }

    /** The provider's page in the phone's browser: the user signs in there and is sent on to the address it answers. */
    private static String signInOnProviderPage(String page, String email, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read directly.
        http.setInstanceFollowRedirects(false);
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Takes the redirectUrl query value as it stands in the page address; for
        // "...?provider=Facebook&redirectUrl=abc&x=1" it gives "abc". Without a redirectUrl the
        // pattern does not match and the whole address is returned.
        String redirect = page.replaceAll(".*[?&]redirectUrl=([^&]*).*", "$1");
        http.getOutputStream().write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password
                + "&redirectUrl=" + URLEncoder.encode(redirect, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, http.getResponseCode());
        // The Location header is the address the provider sends the browser on to, which the test
        // then passes to the app's web view.
        return http.getHeaderField("Location");
    }

    @Test
    public void socialIconsSignInThroughTheProvidersPageThenGoogleAfterALogOut() throws Exception {
        Phone phone = startApp();
        Activity menu = phone.currentActivity();
        run(phone, "menu My account");
        String screen = tapSocialIcon(phone, 2);
        // The third icon only shows the COMING_SOON toast.
        assertTrue(screen, screen.contains("-- toast: " + menu.getString(R.string.COMING_SOON)));
        tapSocialIcon(phone, 1);
        // The Facebook icon first asks for agreement; clicking AGREE loads the provider's
        // externalLogin page into the web view.
        run(phone, "click " + menu.getString(R.string.AGREE));
        WebView web = menu.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "account/externalLogin?provider=Facebook"));
        // Handing the provider's redirect to the web view client acts as the browser following it,
        // so the app takes the sign-in from that address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signInOnProviderPage(page, "ben@example.com", "ben123"));
        screen = run(phone, "wait 2000", "menu My account");
        assertTrue(screen, screen.contains("\"Ben Cole\""));

        screen = run(phone, "menu", "click logout_container", "wait 1500");
        assertTrue(screen, screen.contains("NewsFeedFragment"));
        // Selects the account that the Google sign-in on the stub device returns. The finally
        // block clears it so later tests don't see it.
        System.setProperty("device.google.account", "carla@example.com");
        try {
            screen = run(phone, "menu My account");
            assertTrue(screen, screen.contains("MyAccountFragment"));
            tapSocialIcon(phone, 0);
            screen = run(phone, "click " + menu.getString(R.string.AGREE), "wait 2000", "menu My account");
            // Only the quote and the first name are matched.
            assertTrue(screen, screen.contains("\"Carla"));
        } finally {
            System.clearProperty("device.google.account");
        }
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        Phone phone = startApp();
        String screen = run(phone, "menu Settings");
        // Notifications start ticked. Unticking and saving must still show " [ ]" after a fresh
        // startApp, which proves the setting was stored and read back.
        assertTrue(screen, screen.contains("#notification_check") && screen.contains("[x]"));
        run(phone, "click notification_check", "click save_account", "wait 1500");
        phone = startApp();
        screen = run(phone, "menu Settings");
        assertTrue(screen, screen.contains("#notification_check") && screen.contains(" [ ]"));
    }

    /** Language and currency are picked from their lists; a new language recreates the screen, which opens the home page. */
    @Test
    public void languageAndCurrencyChangeAndReadBack() throws Exception {
        Phone phone = signedIn("anna@example.com", "anna123");
        // Spinner items are picked by their shown text.
        String screen = run(phone, "menu Settings", "click currency_spinner", "click EUR", "click language_spinner", "click Deutsch",
                "click save_account", "wait 1500");
        assertTrue(screen, screen.contains("NewsFeedFragment"));
        screen = run(phone, "menu Settings");
        assertTrue(screen, screen.contains("\"Deutsch\"") && screen.contains("\"EUR\""));
        // The backend stores the chosen currency as currency_id 2.
        assertEquals(2, user("anna@example.com").getAsJsonObject("account_settings").get("currency_id").getAsInt());
    }

    @Test
    public void editMyProfileRefusesABadPhoneThenSavesIt() throws Exception {
        Phone phone = signedIn("anna@example.com", "anna123");
        String screen = run(phone, "menu My account", "click edit_profile_action", "type first_name Annie", "type phone_number 12", "click save_account");
        // The short phone "12" blocks the whole save, so even the valid new first name is not
        // sent.
        assertEquals("Anna", user("anna@example.com").get("first_name").getAsString());
        screen = run(phone, "type phone_number +1 555 0199", "click save_account", "wait 1500");
        assertEquals("Annie", user("anna@example.com").get("first_name").getAsString());
        assertEquals("+1 555 0199", user("anna@example.com").get("phone_number").getAsString());
    }

    @Test
    public void changePasswordChecksTheCurrentOne() throws Exception {
        Phone phone = signedIn("anna@example.com", "anna123");
        run(phone, "menu My account", "click edit_profile_action", "click change_password_check",
                "type current_password nope12", "type new_password anna456", "type confirm_new_password anna456", "click save_account", "wait 1500");
        // A wrong current password leaves the stored password unchanged.
        assertEquals("anna123", user("anna@example.com").get("password").getAsString());
        // Only the current password is retyped; the new and confirm fields keep their text.
        run(phone, "type current_password anna123", "click save_account", "wait 1500");
        assertEquals("anna456", user("anna@example.com").get("password").getAsString());
    }

    @Test
    public void anotherUsersProfileOpensAChatWithThem() throws Exception {
        Phone phone = signedIn("anna@example.com", "anna123");
        // Tapping the name from the feed opens that user's profile, whose send button leads to a
        // chat room.
        String screen = run(phone, "click Ben Cole");
        assertTrue(screen, screen.contains("UserProfileFragment") && screen.contains("\"Ben Cole\""));
        screen = run(phone, "click send_message_button");
        assertTrue(screen, screen.contains("ChatRoomFragment"));
    }

    @Test
    public void substanceSignInFromTheDrawerAndSettings() throws Exception {
        useTemplate(1);
        useMenuType("SUBSTANCE");
        Phone phone = startApp();
        // In the SUBSTANCE menu the sign-in form is reached from the drawer's user_profile entry.
        String screen = run(phone, "menu", "click user_profile", "type email_edit carla@example.com", "type password_edit carla123", "click login_btn", "wait 2000", "menu");
        assertTrue(screen, screen.contains("Carla"));
        screen = run(phone, "menu Settings");
        assertTrue(screen, screen.contains("MySettingsFragment") && screen.contains("#currency_spinner"));
    }

    @Test
    public void nameAndPhoneAreAskedBeforeDansFirstPost() throws Exception {
        Phone phone = signedIn("dan@example.com", "dan123");
        String screen = run(phone, "click newPostButton", "type commentText Hello all", "click sendImage");
        // Dan starts without a phone, so his first post first asks for phone and name.
        assertTrue(screen, screen.contains("#user_phone_et"));
        screen = run(phone, "type user_phone_et 12", "type user_name_et Dan", "type user_second_name_et Evans", "click update_user_data_button");
        assertTrue(screen, screen.contains(phone.currentActivity().getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)));
        run(phone, "type user_phone_et +1 555 0144", "click update_user_data_button", "wait 1500");
        assertEquals("+1 555 0144", user("dan@example.com").get("phone_number").getAsString());
    }

    @Test
    public void contactInfoIsAskedBeforeDansFirstPurchase() throws Exception {
        Phone phone = signedIn("dan@example.com", "dan123");
        run(phone, "menu Shop", "click Clothes", "click T-shirts", "click Classic T-shirt", "click add_to_car_button", "click go_to_cart_btn",
                "click checkout", "type phone_et +15550144", "click agree_with_terms_cb");
        String screen = run(phone, "click purchase_btn");
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("#phone_edit"));
        // No purchase exists yet for user_id 4. State.i falls back to 0, so rows without a user_id
        // never match.
        assertTrue(server.state.rows("purchases", p -> stubserver.State.i(p, "user_id", 0) == 4).isEmpty());
        run(phone, "type phone_edit 12", "click done");
        // A refused phone leaves phone_number absent rather than storing the bad value.
        assertFalse(stubserver.State.has(user("dan@example.com"), "phone_number"));
        run(phone, "type phone_edit +1 555 0144", "click done", "wait 1500");
        assertEquals("+1 555 0144", user("dan@example.com").get("phone_number").getAsString());
        // Once a valid phone is saved, the held purchase goes through.
        assertFalse(server.state.rows("purchases", p -> stubserver.State.i(p, "user_id", 0) == 4).isEmpty());
    }

    @Test
    public void editProfileRefusesMismatchedPasswordsThenChangesIt() throws Exception {
        Phone phone = signedIn("ben@example.com", "ben123");
        String screen = run(phone, "menu My account", "click edit_profile_action", "click change_password_check",
                "type current_password ben123", "type new_password benNEW1", "type confirm_new_password benNEW2", "click save_account", "wait 1500");
        // A confirmation that differs from the new password shows the mismatch error and keeps the
        // old password.
        assertTrue(screen, screen.contains(phone.currentActivity().getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)));
        assertEquals("ben123", user("ben@example.com").get("password").getAsString());
        run(phone, "type confirm_new_password benNEW1", "click save_account", "wait 1500");
        assertEquals("benNEW1", user("ben@example.com").get("password").getAsString());
    }

    @Test
    public void substanceScreensShowTheirOwnTitlesAndASaveGoesBack() throws Exception {
        useTemplate(1);
        useMenuType("SUBSTANCE");
        Phone phone = startApp();
        String screen = run(phone, "menu", "click user_profile", "type email_edit anna@example.com", "type password_edit anna123", "click login_btn", "wait 2000");
        // After signing in, the title reads News and the Sign in title is gone.
        assertTrue(screen, screen.contains("\"News\"") && !screen.contains("\"Sign in\""));
        screen = run(phone, "menu", "click user_profile");
        assertTrue(screen, screen.contains("\"My account\"") && !screen.contains("\"Sign in\""));
        assertTrue(run(phone, "click menu_item_edit").contains("\"Edit profile\""));
        // Saving the edit form goes back to Substance's profile screen.
        screen = run(phone, "click save_account", "wait 3000");
        assertTrue(screen, screen.contains("SubstanceMyProfileFragment"));
    }
}
