package com.ralvevex.app3677.core;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.activity.splash.SplashActivity;
import com.ralvevex.app3677.model.eventbus.UnauthorizedReceivedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's core: the start's checks, the side menu, the block screen, the session, push, location, full screen. */
public class CoreTest extends BackendTestBase {

    private static void assertShows(String screen, String... parts) {
        for (String part : parts) assertTrue("expected " + part + " in\n" + screen, screen.contains(part));
    }

    /** The template choice: each menu type's side menu opens the modules in the template of the app style. */
    @Test
    public void theSideMenuOpensEachModuleInItsTemplate() throws Exception {
        String[][] cases = {{"ESSENTIAL", "Blueberry", "Blueberry"}, {"SUBSTANCE", "Substance", "Substance"}, {"VIOLET_DREAMS", "Violet", "Blueberry"}};
        for (int template = 0; template < cases.length; template++) {
            String[] c = cases[template];
            resetBackend();
            useMenuType(c[0]);
            useTemplate(template);
            Phone phone = startApp();
            assertShows(phone.screen(), "== MenuActivity / " + c[1] + "NewsFeedFragment");
            assertShows(phone.command("menu"), "#navigation_recycler", "\"Shop\"", "\"Gallery\"", "\"About us\"");
            assertShows(phone.command("menu Shop"), "/ " + c[1] + "ShopCategoriesFragment");
            assertShows(phone.command("menu Gallery"), "/ " + c[1] + "GalleryFilesFragment");
            // the main template comes in Blueberry and Substance only
            assertShows(phone.command("menu Events"), "/ " + c[2] + "EventsFragment");
            assertShows(phone.command("menu News"), "/ " + c[1] + "NewsFeedFragment");
        }
    }

    /** The builder previews an app by its id; "Back to admin" ends the preview. */
    @Test
    public void aPreviewStartsWithTheGivenAppAndGoesBackToAdmin() throws Exception {
        Phone phone = startApp();
        android.app.Activity admin = phone.currentActivity();
        SplashActivity.Companion.start(admin, 3677, "", "logo.png");
        Phone.settle(6000);
        android.app.Activity preview = phone.currentActivity();
        assertNotEquals(admin, preview);
        assertShows(phone.command("menu"), "\"Back to admin\"", "\"News\"");
        phone.command("menu Back to admin");
        assertTrue(preview.isFinishing() || preview.isDestroyed());
        assertEquals(admin, phone.currentActivity());
    }

    /** A config without brand or settings, and an unknown app, stop at the splash. */
    @Test
    public void theSplashStopsOnAnInvalidConfigOrAnUnknownApp() throws Exception {
        JsonObject brand = appConfig().getAsJsonObject("brand");
        appConfig().remove("brand");
        assertShows(startApp().screen(), "== SplashActivity", "toast: The application brand wasn't set up");
        appConfig().add("brand", brand);
        appConfig().remove("settings");
        assertShows(startApp().screen(), "== SplashActivity", "toast: The application settings is invalid");
        resetBackend();
        Phone phone = startApp();
        SplashActivity.Companion.start(phone.currentActivity(), 999, "", "");
        Phone.settle(6000);
        assertShows(phone.screen(), "== SplashActivity", "toast: This application doesn't exist");
    }

    /** A stopped app shows the block screen, at the start and from any screen. */
    @Test
    public void aStoppedAppShowsTheBlockScreen() throws Exception {
        Phone phone = startApp();
        System.setProperty("server.blocked", "true");
        try {
            assertShows(phone.command("menu Shop"), "== BlockScreenActivity", "The application is stopped");
            assertShows(startApp().screen(), "== BlockScreenActivity", "The application is stopped");
        } finally {
            System.clearProperty("server.blocked");
        }
    }

    private static Phone signIn(Phone phone) throws Exception {
        assertShows(phone.command("menu Chat"), "#loginBtn");
        phone.command("type email_edit anna@example.com");
        phone.command("type password_edit anna123");
        phone.command("click loginBtn");
        return phone;
    }

    /** An expired access token is renewed with the refresh token, and the next try goes through. */
    @Test
    public void anExpiredTokenIsRefreshed() throws Exception {
        Phone phone = signIn(startApp());
        assertShows(phone.screen(), "/ BlueberryChatHistoryFragment", "\"Carla Diaz\"");
        phone.command("menu News");
        server.state.expireTokens(false);
        String failed = phone.command("menu Chat");
        assertTrue(failed, !failed.contains("Carla Diaz"));
        phone.command("menu News");
        assertShows(phone.command("menu Chat"), "/ BlueberryChatHistoryFragment", "\"Carla Diaz\"");
    }

    /** A session that can't be renewed ends, and the app goes back to sign-in. */
    @Test
    public void aSessionThatCantBeRenewedGoesBackToSignIn() throws Exception {
        Phone phone = signIn(startApp());
        phone.command("menu News");
        server.state.expireTokens(true);
        assertShows(phone.command("menu Chat"), "/ MyAccountFragment", "#loginBtn");
    }

    /** The app registers the phone's push token for the device. */
    @Test
    public void theDeviceIsRegisteredForPush() throws Exception {
        startApp();
        JsonArray devices = server.state.table("devices");
        assertEquals(devices.toString(), 1, devices.size());
        assertTrue(devices.get(0).getAsJsonObject().has("token"));
        assertTrue(devices.get(0).getAsJsonObject().has("device_id"));
    }

    /** A push shows a notification, and opening it shows its screen. */
    @Test
    public void aPushNotificationOpensItsScreen() throws Exception {
        Phone phone = startApp();
        phone.command("menu Shop");
        assertShows(phone.command("push {\"type\":\"7\",\"alert\":\"New post\",\"id\":\"1\"}"), "-- notification: App 3677: New post");
        String screen = phone.command("notification New post");
        assertShows(screen, "/ BlueberryNewsFeedFragment");
        assertTrue(screen, !screen.contains("-- notification"));
    }

    /** The phone's position is reported to the backend. */
    @Test
    public void theLocationIsReported() throws Exception {
        Phone phone = startApp();
        phone.command("location 52.37 4.89");
        JsonArray locations = server.state.table("locations");
        assertTrue(locations.toString(), locations.size() > 0);
        JsonObject last = locations.get(locations.size() - 1).getAsJsonObject();
        assertEquals(52.37, last.get("latitude").getAsDouble(), 1e-9);
        assertEquals(4.89, last.get("longitude").getAsDouble(), 1e-9);
    }

    /** A post's photo opens full screen, and back returns to the feed. */
    @Test
    public void aPhotoOpensFullScreen() throws Exception {
        Phone phone = startApp();
        assertShows(phone.command("click photo"), "== FullscreenImageActivity", "#touchImage");
        assertShows(phone.command("back"), "== MenuActivity / BlueberryNewsFeedFragment");
    }

    public static class Unauthorized {
        final CountDownLatch received = new CountDownLatch(1);

        @Subscribe
        public void onUnauthorized(UnauthorizedReceivedEvent event) {
            received.countDown();
        }
    }

    /** Signed out: an order push opens sign-in the first time, and the profile's error bar goes with the profile. */
    @Test
    public void anOrderPushWhileSignedOutOpensSignIn() throws Exception {
        Phone phone = startApp();
        phone.command("menu Chat");
        phone.command("push {\"type\":\"0\",\"alert\":\"Order 2 shipped\",\"id\":\"2\"}");
        // a slow phone: the profile's 401 is back before the menu that the notification opens has started
        Unauthorized listener = new Unauthorized();
        LifecycleEventObserver slowStart = (owner, event) -> {
            try {
                if (event == Lifecycle.Event.ON_START) listener.received.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityCreated")) ((FragmentActivity) args[0]).getLifecycle().addObserver(slowStart);
                    return null;
                }));
        EventBus.getDefault().register(listener);
        try {
            String screen = phone.command("notification Order 2 shipped");
            assertShows(screen, "/ MyAccountFragment", "#loginBtn");
            assertTrue(screen, !screen.contains("#snackbar_text"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
