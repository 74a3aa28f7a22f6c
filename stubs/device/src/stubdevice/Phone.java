/*
 * Device stand-in: the phone's screen and touch, and nothing more. It starts the app under
 * Robolectric from the manifest's launcher activity, carries out a user's commands on the screen
 * and tells what the screen shows. PhoneSession drives it from standard input.
 * Also: longclick <id or text>, and type focused <text> (into the field that has focus). A view's
 * key "<id or text>#n" is its n-th match; shown popups (popup menus, a spinner's list) come first,
 * then a dialog. Its user allows the app's permission requests, unless -Dphone.deny=<names, comma
 * separated, or all> refuses them; its calendar is PhoneCalendar.
 *
 * Commands: click <id, text or a link's words> | type <id> <text> | back | scroll <id> (a list: to its end; a pager: to its last page) | menu [item title]
 *           | push <data as JSON> | notification [text] | pick <file> | location <lat> <lng>
 *           | shot <file.png> | wait <ms> (of the app's time) | quit
 * As the system, it also answers a gallery or camera pick, starts and stops the services that the
 * app asks for, brings an activity started with FLAG_ACTIVITY_CLEAR_TOP forward, and opens a
 * notification's content intent.
 */
package stubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.service.notification.StatusBarNotification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevex.app3677.activity.splash.SplashActivity;
import com.ralvevex.app3677.push.fcm.FirebaseNotificationService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    private String lastToast;

    /** Starts the app from its launcher activity, as the phone's launcher does. */
    public Phone start() throws Exception {
        launch();
        settle(6000);
        return this;
    }

    /** Starts the launcher activity and hands back before the app goes on: the splash is on the screen. */
    public Phone launch() throws Exception {
        CONTROLLERS.clear();
        RESULT_TO.clear();
        SERVICES.clear();
        installGalleryAndCamera();
        if (RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(android.provider.CalendarContract.AUTHORITY) == null) {
            Robolectric.setupContentProvider(PhoneCalendar.class, android.provider.CalendarContract.AUTHORITY);
        }
        installUsualApps();
        // The phone's shared storage stays where it is from one app start to the next: Robolectric gives
        // each test a new one, but the app keeps the folder it saw first (Configuration.PROJECT_DIR).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(com.ralvevex.app3677.Configuration.PROJECT_DIR).getParentFile().toPath());
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        CONTROLLERS.put(launcher.get(), launcher);
        return this;
    }

    /** The phone's gallery and camera: an app that answers a pick or a capture, with the file of the user's "pick <file>". */
    private static void installGalleryAndCamera() throws Exception {
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.ComponentName gallery = new android.content.ComponentName("com.example.gallery", "com.example.gallery.GalleryActivity");
        pm.addActivityIfNotPresent(gallery);
        pm.clearIntentFilterForActivity(gallery);
        for (String action : new String[]{Intent.ACTION_PICK, android.provider.MediaStore.ACTION_IMAGE_CAPTURE, android.provider.MediaStore.ACTION_VIDEO_CAPTURE}) {
            android.content.IntentFilter filter = new android.content.IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (action.equals(Intent.ACTION_PICK)) filter.addDataScheme("content");
            pm.addIntentFilterForActivity(gallery, filter);
        }
    }

    /** The phone's other usual apps: maps, a dialer, mail and a browser, each with the addresses it opens. */
    private static void installUsualApps() {
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        String[][] apps = {{"maps", Intent.ACTION_VIEW, "geo"}, {"dialer", Intent.ACTION_DIAL + " " + Intent.ACTION_CALL, "tel"},
                {"mail", Intent.ACTION_SENDTO, "mailto"}, {"browser", Intent.ACTION_VIEW, "http https"}};
        for (String[] app : apps) {
            android.content.ComponentName c = new android.content.ComponentName("com.example." + app[0], "com.example." + app[0] + ".MainActivity");
            pm.addActivityIfNotPresent(c);
            pm.clearIntentFilterForActivity(c);
            for (String action : app[1].split(" ")) {
                android.content.IntentFilter filter = new android.content.IntentFilter(action);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                for (String scheme : app[2].split(" ")) filter.addDataScheme(scheme);
                pm.addIntentFilterForActivity(c, filter);
            }
        }
    }

    /** The gallery knows its videos: the system's media retriever tells a picked MP4's length, read from its header (by the player stand-in's reader). */
    private static void knowVideoLength(Uri uri, File file) {
        long ms;
        try {
            ms = com.google.android.exoplayer2.SimpleExoPlayer.mp4DurationMs(java.nio.file.Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            ms = -1;
        }
        if (ms >= 0) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(
                    RuntimeEnvironment.getApplication(), uri), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        }
    }

    /** Runs one command, lets the app settle, and hands back the screen. */
    public String command(String line) throws Exception {
        run(line);
        if (!line.startsWith("wait")) settle(2000);
        return screen();
    }

    private void run(String line) throws Exception {
        String[] p = line.split("\\s+", 2);
        // only typed text is kept as it is, a trailing space too
        String arg = p.length < 2 ? "" : p[0].equals("type") ? p[1] : p[1].trim();
        if (!popups().isEmpty() && Arrays.asList("click", "longclick", "type", "scroll", "menu").contains(p[0])) {
            View target = p[0].equals("menu") ? null : find(p[0].equals("type") ? arg.split("\\s+", 2)[0] : arg);
            if (tapOutsidePopups(target)) {
                System.out.println("-- the tap outside closes the popup");
                return;
            }
        }
        switch (p[0]) {
            case "click": {
                View v = find(arg);
                if (v == null && clickLink(arg)) break;
                while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                if (!v.isClickable() && v.getParent() instanceof AdapterView) {
                    // a row of a list (a dialog's choices): the list hands on the tap
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
                break;
            }
            case "longclick": {
                View v = find(arg);
                while (v != null && !v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                v.performLongClick();
                break;
            }
            case "type": {
                String[] q = arg.split("\\s+", 2);
                View v = q[0].equals("focused") ? focusedField() : find(q[0]);
                if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + q[0]);
                ((EditText) v).setText(q.length > 1 ? q[1] : "");
                break;
            }
            case "back": {
                // a popup or a dialog on the screen gets the key first
                View popup = roots().get(0);
                Dialog d = shownDialog();
                if (isPopup(popup)) {
                    popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else {
                    activity().onBackPressed();
                }
                break;
            }
            case "scroll": {
                View v = arg.isEmpty() ? null : find(arg);
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                if (v instanceof ScrollView) ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
                else if (v instanceof AbsListView) ((AbsListView) v).smoothScrollToPosition(((AbsListView) v).getCount() - 1);
                else if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) {
                    swipeToEnd((androidx.recyclerview.widget.RecyclerView) v);
                }
                else if (v instanceof androidx.viewpager.widget.ViewPager) swipeToLastPage((androidx.viewpager.widget.ViewPager) v);
                else v.scrollBy(0, v.getHeight());
                break;
            }
            case "menu": {
                // the side menu's list; closed, it is opened with the toolbar's navigation button
                View list = find("navigation_recycler");
                if (list == null) {
                    View toggle = navigationButton();
                    if (toggle != null) toggle.performClick();
                    else swipeSideMenuOpen();
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                    list = find("navigation_recycler");
                }
                if (list == null) throw new IllegalStateException("the side menu did not open");
                if (arg.isEmpty()) break;
                View v = find(list, arg);
                if (v == null) v = find(arg);
                if (v == null) throw new IllegalArgumentException("no menu item " + arg);
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            }
            case "push": {
                Map<String, String> data = new Gson().fromJson(arg, new TypeToken<Map<String, String>>() {}.getType());
                FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
                // the messaging service hands the message on from its own worker thread
                Thread worker = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)), "Firebase-Messaging");
                worker.start();
                while (worker.isAlive()) {
                    worker.join(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            }
            case "notification": {
                NotificationManager nm = notificationManager();
                StatusBarNotification tapped = null;
                for (StatusBarNotification n : nm.getActiveNotifications()) {
                    if (arg.isEmpty() || describe(n.getNotification()).toLowerCase().contains(arg.toLowerCase())) tapped = n;
                }
                if (tapped == null) throw new IllegalArgumentException("no notification " + arg);
                Notification n = tapped.getNotification();
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(tapped.getTag(), tapped.getId());
                if (n.contentIntent != null) n.contentIntent.send();
                break;
            }
            case "pick": {
                Activity asker = activity();
                ShadowActivity.IntentForResult asked = shadowOf(asker).getNextStartedActivityForResult();
                if (asked == null) throw new IllegalStateException("the app asked for no file");
                Intent answer = new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile()));
                knowVideoLength(answer.getData(), new File(arg));
                shadowOf(asker).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, answer);
                break;
            }
            case "location": {
                String[] q = arg.split("\\s+");
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(Double.parseDouble(q[0]));
                l.setLongitude(Double.parseDouble(q[1]));
                l.setTime(System.currentTimeMillis());
                LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
                shadowOf(lm).simulateLocation(l);
                break;
            }
            case "shot":
                shot(new File(arg));
                break;
            case "wait":
                pass(Long.parseLong(arg.trim()));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + p[0]);
        }
    }

    /** Runs the main looper (and the activities, as the system does) until quiet, at most {@code maxMs}. */
    public static void settle(long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            busy |= manageActivities();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 600) break;
            Thread.sleep(20);
        }
    }

    /** Lets {@code ms} of the app's time pass, as on the phone's clock, running what falls due and starting what the app asks for. */
    private static void pass(long ms) throws InterruptedException {
        for (long left = ms; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(100, left)));
            manageActivities();
            Thread.sleep(Math.min(100, left));
        }
    }

    /**
     * A finger swipes the list towards its last item, a few pixels a frame, so that its scroll
     * listeners see each position go by; after each swipe the app settles (and may load more),
     * until the list moves no further.
     */
    private static void swipeToEnd(androidx.recyclerview.widget.RecyclerView list) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView.LayoutManager lm = list.getLayoutManager();
        boolean vertical = lm != null && lm.canScrollVertically();
        // the last item lies above in a reversed list: the finger then moves down
        int direction = lm instanceof androidx.recyclerview.widget.LinearLayoutManager
                && ((androidx.recyclerview.widget.LinearLayoutManager) lm).getReverseLayout() ? -1 : 1;
        for (int swipe = 0; swipe < 100 && (vertical ? list.canScrollVertically(direction) : list.canScrollHorizontally(direction)); swipe++) {
            int before = vertical ? list.computeVerticalScrollOffset() : list.computeHorizontalScrollOffset();
            float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            int length = (vertical ? list.getHeight() : list.getWidth()) * 3 / 4;
            for (int moved = 12; moved <= length; moved += 12) {
                float to = -direction * moved;
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                        android.view.MotionEvent.ACTION_MOVE, vertical ? x : x + to, vertical ? y + to : y, 0));
            }
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP,
                    vertical ? x : x - direction * length, vertical ? y - direction * length : y, 0));
            settle(2000);
            if (before == (vertical ? list.computeVerticalScrollOffset() : list.computeHorizontalScrollOffset())) break;
        }
    }

    /** A finger swipes the pager leftwards, a page at a time, until it shows its last page. */
    private static void swipeToLastPage(androidx.viewpager.widget.ViewPager pager) throws InterruptedException {
        while (pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            int before = pager.getCurrentItem();
            float x = pager.getWidth() * 3 / 4f, y = pager.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_MOVE, x / 3, y, 0));
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_UP, x / 3, y, 0));
            settle(2000);
            if (pager.getCurrentItem() == before) break;
        }
    }

    /** The app's activities, oldest first, with the controllers that drive them. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new LinkedHashMap<>();
    /** The app's running services, with the controllers that drive them. */
    private static final Map<Class<?>, ServiceController<?>> SERVICES = new LinkedHashMap<>();
    private static int lastStartId;
    /** An activity started for a result: who asked, and with which request code. */
    private static final Map<Activity, Object[]> RESULT_TO = new HashMap<>();

    /** Starts the app's activities the app asked for and ends the finished ones; true if any. */
    private static boolean manageActivities() {
        boolean changed = false;
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            changed = true;
            startService(service);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            changed = true;
            Class<? extends Activity> cls = appActivity(next);
            Activity caller = top();
            Activity existing = cls == null || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 ? null : bottomOf(cls);
            boolean singleTop = (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            if (existing != null) {
                // FLAG_ACTIVITY_CLEAR_TOP: the activities above it finish; a single-top one gets the
                // intent, any other finishes too and starts again with it
                boolean above = false;
                for (Activity a : CONTROLLERS.keySet()) {
                    above |= a == existing;
                    if (above && (a != existing || !singleTop)) a.finish();
                }
            }
            if (existing != null && singleTop) {
                CONTROLLERS.get(existing).newIntent(next);
            } else if (cls == null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && caller != null) {
                answerPermissions(caller, next);
            } else if (cls == null) {
                System.out.println("-- the app asks the phone: " + next.getAction() + (next.getData() != null ? " " + next.getData() : ""));
                Intent target = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                Uri stream = target == null ? null : target.getParcelableExtra(Intent.EXTRA_STREAM);
                if (stream != null) System.out.println("-- the app it is shared with reads " + readAsAnotherApp(stream));
                ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next) && "com.google.android.gms".equals(next.getPackage())) {
                    // Play services' sign-in screen answers with the phone's Google account (see GoogleSignIn)
                    shadowOf(caller).getNextStartedActivityForResult();
                    shadowOf(caller).callOnActivityResult(forResult.requestCode, Activity.RESULT_OK, new Intent());
                }
            } else {
                Integer requestCode = null;
                android.os.Bundle options = null;
                ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    shadowOf(caller).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                    options = forResult.options;
                }
                if (caller != null) CONTROLLERS.get(caller).pause();
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                CONTROLLERS.put(c.get(), c);
                if (options != null && android.app.ActivityOptions.fromBundle(options).getAnimationType() == android.app.ActivityOptions.ANIM_SCENE_TRANSITION) {
                    enterSharedElements(c.get());
                }
                if (requestCode != null) RESULT_TO.put(c.get(), new Object[]{caller, requestCode});
                if (caller != null) CONTROLLERS.get(caller).stop();
            }
        }
        if (CONTROLLERS.entrySet().stream().anyMatch(e -> e.getValue().get() != e.getKey())) {
            // an activity that the app recreated (e.g. for a new language) goes on as its new instance
            Map<Activity, ActivityController<?>> running = new LinkedHashMap<>(CONTROLLERS);
            CONTROLLERS.clear();
            running.forEach((a, c) -> {
                CONTROLLERS.put(c.get(), c);
                if (RESULT_TO.containsKey(a)) RESULT_TO.put(c.get(), RESULT_TO.remove(a));
            });
            changed = true;
        }
        for (Activity a : new ArrayList<>(CONTROLLERS.keySet())) {
            if (!a.isFinishing()) continue;
            changed = true;
            boolean wasTop = a == top();
            ActivityController<?> c = CONTROLLERS.remove(a);
            c.pause();
            Object[] to = RESULT_TO.remove(a);
            if (to != null && CONTROLLERS.containsKey((Activity) to[0])) {
                shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            Activity below = top();
            if (wasTop && below != null) CONTROLLERS.get(below).restart().resume();
            c.stop().destroy();
        }
        return changed;
    }

    /** What another app gets from a shared address: Android hands it no file:// address (for apps that target 24 or later). */
    private static String readAsAnotherApp(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri + ": refused, a file:// address does not leave the app";
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return uri + ": " + in.readAllBytes().length + " bytes";
        } catch (Exception e) {
            return uri + ": unreadable, " + e;
        }
    }

    /**
     * The phone's user answers the app's permission request: allows each permission, unless the
     * setting phone.deny names it (full or short name, comma separated) or is "all".
     */
    private static void answerPermissions(Activity caller, Intent request) {
        int requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        List<String> deny = Arrays.asList(System.getProperty("phone.deny", "").split("\\s*,\\s*"));
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            boolean denied = deny.contains("all") || deny.contains(names[i]) || deny.contains(names[i].substring(names[i].lastIndexOf('.') + 1));
            if (denied) shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names[i]);
            else shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            results[i] = denied ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            System.out.println("-- the app asks for " + names[i] + ": the phone's user " + (denied ? "denies" : "allows"));
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // as the system's permission screen does: its result reaches the activity's onRequestPermissionsResult
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
    }

    /** A scene transition's entering side, as the system plays it: the window's shared-element enter transition runs over its views, and ends. */
    private static void enterSharedElements(Activity entering) {
        android.transition.Transition transition = entering.getWindow().getSharedElementEnterTransition();
        if (transition == null) return;
        ViewGroup decor = (ViewGroup) entering.getWindow().getDecorView();
        android.transition.TransitionManager.beginDelayedTransition(decor, transition);
        decor.requestLayout();
    }

    /** The oldest running activity of the class, else null. */
    private static Activity bottomOf(Class<? extends Activity> cls) {
        for (Activity a : CONTROLLERS.keySet()) if (a.getClass() == cls && !a.isFinishing()) return a;
        return null;
    }

    /** Starts the app's service the intent names (created once, until it stops itself). */
    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        Class<?> cls = null;
        try {
            if (intent.getComponent() != null) cls = Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        if (cls == null || !Service.class.isAssignableFrom(cls)) {
            System.out.println("-- the app asks the phone for a service: " + intent);
            return;
        }
        ServiceController<?> c = SERVICES.get(cls);
        if (c == null) {
            c = Robolectric.buildService((Class<? extends Service>) cls, intent).create();
            SERVICES.put(cls, c);
        }
        c.withIntent(intent).startCommand(0, ++lastStartId);
        if (shadowOf(c.get()).isStoppedBySelf()) {
            SERVICES.remove(cls);
            c.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> appActivity(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Activity top() {
        Activity top = null;
        for (Activity a : CONTROLLERS.keySet()) top = a;
        return top;
    }

    private static Activity activity() {
        Activity a = top();
        if (a == null) throw new IllegalStateException("no activity");
        return a;
    }

    /** The activity on top, as the user sees it. */
    public Activity currentActivity() {
        return activity();
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top != null) roots.add(top.getWindow().getDecorView());
        Dialog d = shownDialog();
        if (d != null) roots.add(0, d.getWindow().getDecorView());
        roots.addAll(0, popups());
        return roots;
    }

    /** The newest dialog shown over the top activity; one of an activity below stays under the top one's window. */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = activityOf(d.getContext());
            if (d.isShowing() && (owner == null || owner == top())) return d;
        }
        return null;
    }

    /** The shown popup windows of the top activity (a popup menu, a spinner's list), newest first. */
    private static List<View> popups() {
        List<View> popups = new ArrayList<>();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View v = windows.getRootView(name);
            if (isPopup(v) && v.isAttachedToWindow() && activityOf(v.getContext()) == top()) popups.add(0, v);
        }
        return popups;
    }

    /**
     * A tap on {@code target} outside the shown popups: a touch-modal popup (a popup menu, a
     * spinner's list) takes it and closes, one that watches outside touches closes; true if taken.
     */
    private static boolean tapOutsidePopups(View target) {
        if (target != null && isPopup(target.getRootView())) return false;
        boolean taken = false;
        for (View popup : popups()) {
            int flags = ((android.view.WindowManager.LayoutParams) popup.getLayoutParams()).flags;
            boolean modal = (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (!modal && (flags & android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) == 0) continue;
            long now = android.os.SystemClock.uptimeMillis();
            popup.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, modal ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
            taken |= modal;
        }
        return taken;
    }

    private static boolean isPopup(View root) {
        return root != null && root.getClass().getName().startsWith(android.widget.PopupWindow.class.getName());
    }

    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The visible view whose id name or text is {@code key}, dialogs first; "key#n" is its n-th one on the screen. */
    private static View find(String key) {
        for (View root : roots()) {
            View v = find(root, key);
            if (v != null) return v;
        }
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        if (!nth.matches()) return null;
        List<View> all = new ArrayList<>();
        for (View root : roots()) findAll(root, nth.group(1), all);
        int n = Integer.parseInt(nth.group(2));
        return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
    }

    private static void findAll(View v, String key, List<View> found) {
        if (v.getVisibility() != View.VISIBLE || besideThePage(v)) return;
        if (key.equals(idName(v)) || v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(key)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAll(((ViewGroup) v).getChildAt(i), key, found);
        }
    }

    /** The text field that has focus, where the keyboard types. */
    private static View focusedField() {
        for (View root : roots()) {
            View f = root.findFocus();
            if (f instanceof EditText) return f;
        }
        return null;
    }

    /** A tap on the link (a clickable span) of a shown text whose words are {@code key}; false if none. */
    private static boolean clickLink(String key) {
        for (View root : roots()) if (clickLink(root, key)) return true;
        return false;
    }

    private static boolean clickLink(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned) {
            android.text.Spanned text = (android.text.Spanned) ((TextView) v).getText();
            for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equalsIgnoreCase(key)) {
                    span.onClick(v);
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickLink(((ViewGroup) v).getChildAt(i), key)) return true;
        }
        return false;
    }

    /** Without a toolbar button the user swipes the side menu open from the screen's edge. */
    private static void swipeSideMenuOpen() {
        for (View root : roots()) {
            View drawer = findOf(root, androidx.drawerlayout.widget.DrawerLayout.class);
            if (drawer != null) {
                ((androidx.drawerlayout.widget.DrawerLayout) drawer).openDrawer(android.view.Gravity.START);
                return;
            }
            View nav = findOf(root, com.yarolegovich.slidingrootnav.SlidingRootNavLayout.class);
            if (nav != null && !((com.yarolegovich.slidingrootnav.SlidingRootNavLayout) nav).isMenuLocked()) {
                ((com.yarolegovich.slidingrootnav.SlidingRootNavLayout) nav).openMenu();
                return;
            }
        }
    }

    /** The navigation button of the shown toolbar, as the user taps it. */
    private static View navigationButton() {
        for (View root : roots()) {
            View toolbar = findOf(root, android.widget.Toolbar.class);
            if (toolbar == null) continue;
            for (int i = 0; i < ((ViewGroup) toolbar).getChildCount(); i++) {
                View child = ((ViewGroup) toolbar).getChildAt(i);
                if (child instanceof android.widget.ImageButton && child.getVisibility() == View.VISIBLE) return child;
            }
        }
        return null;
    }

    private static View findOf(View v, Class<?> type) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findOf(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE || besideThePage(v)) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(key)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the screen shows now: activity, views with ids and texts, a dialog, a new toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        try {
            out.append("== ").append(activity().getClass().getSimpleName());
            if (activity() instanceof androidx.fragment.app.FragmentActivity) {
                androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentActivity) activity()).getSupportFragmentManager()
                        .findFragmentById(com.ralvevex.app3677.R.id.fragment_container);
                if (f != null) out.append(" / ").append(f.getClass().getSimpleName());
            }
            out.append('\n');
        } catch (IllegalStateException e) {
            out.append("== (no activity: the app is closed)\n");
        }
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1) out.append(isPopup(roots.get(i)) ? "-- popup\n" : "-- dialog\n");
            else if (i > 0) out.append("-- under it\n");
            print(roots.get(i), 1, out);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) {
            lastToast = toast.toString();
            out.append("-- toast: ").append(toast).append('\n');
        }
        for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
            out.append("-- notification: ").append(describe(n.getNotification())).append('\n');
        }
        return out.toString();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private static String describe(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** A page of a ViewPager beside the one it shows: laid out off the screen, as the pager keeps its neighbours ready. */
    private static boolean besideThePage(View v) {
        if (!(v.getParent() instanceof androidx.viewpager.widget.ViewPager)) return false;
        View pager = (View) v.getParent();
        return pager.getWidth() > 0 && (v.getRight() <= pager.getScrollX() || v.getLeft() >= pager.getScrollX() + pager.getWidth());
    }

    private static void print(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || besideThePage(v)) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : null;
        boolean leaf = !(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0;
        if (id != null || (text != null && !text.isEmpty()) || leaf) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (text != null && !text.isEmpty()) out.append(" \"").append(text).append('"');
            if (v instanceof EditText && ((EditText) v).getHint() != null && text.isEmpty()) out.append(" (").append(((EditText) v).getHint()).append(')');
            if (v instanceof EditText && v.isFocused()) out.append(" (focused)");
            if (v instanceof Checkable) out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            if (!v.isEnabled()) out.append(" (disabled)");
            out.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth, out);
        }
    }

    /** A picture of the screen: each visible view's box, its background colour and its text. */
    private static void shot(File file) throws Exception {
        View root = roots().get(roots().size() - 1);
        BufferedImage img = new BufferedImage(Math.max(1, root.getWidth() * SCALE), Math.max(1, root.getHeight() * SCALE), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                // a dialog dims the screen under it
                g.setColor(new Color(0, 0, 0, 100));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
            }
            draw(roots.get(i), g);
        }
        g.dispose();
        ImageIO.write(img, "png", file);
        System.out.println("-- shot: " + file.getAbsolutePath());
    }

    /** The picture is twice the screen's size, so that its text reads. */
    private static final int SCALE = 2;

    /** Each view as the phone draws it, simplified: its background colour, a frame, an image's place, its text. */
    private static void draw(View v, Graphics2D g) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] * SCALE, y = at[1] * SCALE, w = v.getWidth() * SCALE, h = v.getHeight() * SCALE;
        Integer background = colorOf(v.getBackground());
        if (background != null) {
            g.setColor(new Color(background, true));
            g.fillRect(x, y, w, h);
        }
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) {
            Integer color = colorOf(((android.widget.ImageView) v).getDrawable());
            g.setColor(color != null ? new Color(color, true) : new Color(0xC8D2DC));
            g.fillRect(x + 2, y + 2, w - 4, h - 4);
            if (color == null) {
                g.setColor(new Color(0x8C9BAA));
                g.drawLine(x + 2, y + 2, x + w - 3, y + h - 3);
                g.drawLine(x + w - 3, y + 2, x + 2, y + h - 3);
            }
        }
        g.setColor(new Color(0xDDDDDD));
        g.drawRect(x, y, w - 1, h - 1);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().replace('\n', ' ');
            if (text.isEmpty() && t.getHint() != null) text = t.getHint().toString();
            java.awt.Shape clip = g.getClip();
            g.clipRect(x, y, w, h);
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, Math.max(10, Math.round(t.getTextSize() * SCALE))));
            g.setColor(new Color(t.getText().length() == 0 ? t.getCurrentHintTextColor() : t.getCurrentTextColor(), true));
            java.awt.FontMetrics m = g.getFontMetrics();
            g.drawString(text, x + 4 * SCALE, y + Math.max(m.getAscent(), (h + m.getAscent() - m.getDescent()) / 2));
            g.setClip(clip);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) draw(vg.getChildAt(i), g);
        }
    }

    /** The one colour of a plain drawable (solid, or a shape's fill), else null. */
    private static Integer colorOf(android.graphics.drawable.Drawable d) {
        if (d instanceof android.graphics.drawable.ColorDrawable) return ((android.graphics.drawable.ColorDrawable) d).getColor();
        if (d instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) d).getColor() != null) {
            return ((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor();
        }
        return null;
    }
}
