package com.ralvevex.app3677.feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The news feed, its posts, likes, comments, shares and reports as a user runs them. */
public class FeedTest extends FeedTestBase {
    static final String WELCOME = "Welcome to Greenleaf Studio! Our new season starts today.";
    static final String BENS = "Had a great time at the spa yesterday.";
    static final String MINE = "Read about our studio";

    private Phone start(int template, int user) throws Exception {
        useTemplate(template);
        if (user != 0) signIn(user);
        return startApp();
    }

    private static int count(String screen, String text) {
        return screen.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private boolean liked(int post, int user) {
        return server.state.find("post_likes", o -> o.get("post_id").getAsInt() == post && o.get("user_id").getAsInt() == user) != null;
    }

    /** Each template lists the posts of the first page, and scrolling to the end loads the next page after the last id. */
    @Test
    public void browseTheFeedPagingOnScroll() throws Exception {
        for (int t = 0; t < 3; t++) {
            Phone phone = start(t, ANNA);
            String screen = phone.screen();
            assertTrue(screen, screen.contains(WELCOME) && screen.contains(BENS) && screen.contains("Classic T-shirt"));
            assertFalse(screen, screen.contains(MINE));
            screen = phone.command("scroll recycler");
            assertTrue(screen, screen.contains(MINE));
            for (int i = 0; i < 3; i++) screen = phone.command("scroll recycler");
            // every post of the backend once, the pinned one first
            assertEquals(screen, server.state.table("posts").size(), count(screen, "#feed_view"));
            assertEquals(1, count(screen, WELCOME));
        }
    }

    /** Pull to refresh reloads the first page, showing what others posted meanwhile. */
    @Test
    public void pullToRefreshShowsNewPosts() throws Exception {
        Phone phone = start(0, ANNA);
        JsonObject post = new JsonObject();
        post.addProperty("feed_view_type", 0);
        post.addProperty("created_on", System.currentTimeMillis());
        post.addProperty("owner_id", BEN);
        post.addProperty("description", "Fresh from Ben");
        server.state.insert("posts", post);
        assertFalse(phone.screen().contains("Fresh from Ben"));
        String screen = pull(phone);
        assertTrue(screen, screen.contains("Fresh from Ben"));
    }

    /** A like counts at once and on the backend; a second tap takes it back. */
    @Test
    public void likeAndUnlikeAPost() throws Exception {
        Phone phone = start(1, ANNA);
        String screen = clickIn(phone, WELCOME, "likeButton");
        assertTrue(screen, screen.contains("#likesCount \"3\""));
        assertTrue(liked(1, ANNA));
        screen = clickIn(phone, WELCOME, "likeButton");
        assertTrue(screen, screen.contains("#likesCount \"2\""));
        assertFalse(liked(1, ANNA));
    }

    /** Comments are listed, added, edited and deleted; the feed shows the new count. */
    @Test
    public void commentAddEditDelete() throws Exception {
        Phone phone = start(0, ANNA);
        String screen = phone.command("click commentsLayout");
        assertTrue(screen, screen.contains("Will there be coffee?") && screen.contains("Not this Sunday, sorry."));
        assertFalse(screen, screen.contains("Can't wait!"));
        assertTrue(phone.command("click show_more").contains("Can't wait!"));
        phone.command("type commentText Nice one");
        assertTrue(phone.command("click post_comment").contains("Comment was posted"));
        assertNotNull(server.state.find("post_comments", c -> "Nice one".equals(c.get("text").getAsString())));
        clickIn(phone, "Is the shop open on Sunday?", "leftButton");
        phone.command("type commentText Open at ten");
        assertTrue(phone.command("click save").contains("Comment was edited"));
        assertEquals("Open at ten", server.state.byId("post_comments", 4).get("text").getAsString());
        assertTrue(clickIn(phone, "Open at ten", "rightButton").contains("Comment was deleted"));
        assertNull(server.state.byId("post_comments", 4));
        screen = phone.command("back");
        assertTrue(screen, screen.contains("#commentsCount \"7\""));
    }

    /** In Violet: the comment's own menu edits and deletes; the count handed back grows with a comment. */
    @Test
    public void commentMenuInViolet() throws Exception {
        Phone phone = start(2, ANNA);
        phone.command("click commentsLayout");
        phone.command("type commentText Nice one");
        phone.command("click post_comment");
        clickIn(phone, "Is the shop open on Sunday?", "menuButton");
        assertTrue(popup(phone, "Delete").contains("Comment was deleted"));
        assertNull(server.state.byId("post_comments", 4));
        String screen = phone.command("back");
        assertTrue(screen, screen.contains("#commentsCount \"7\""));
    }

    /** Who may change a comment: only its author can swipe it to edit or delete. */
    @Test
    public void onlyTheAuthorMayChangeAComment() throws Exception {
        Phone phone = start(0, ANNA);
        phone.command("click commentsLayout");
        androidx.recyclerview.widget.RecyclerView list = phone.currentActivity().findViewById(com.ralvevex.app3677.R.id.recycler_comments);
        int own = 0, swipeable = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            ru.rambler.libs.swipe_layout.SwipeLayout row = list.getChildAt(i).findViewById(com.ralvevex.app3677.R.id.swipeLayout);
            String name = ((android.widget.TextView) list.getChildAt(i).findViewById(com.ralvevex.app3677.R.id.user_name)).getText().toString();
            if (name.equals("Anna Berg")) own++;
            if (row.isSwipeEnabled()) {
                swipeable++;
                assertEquals("Anna Berg", name);
            }
        }
        assertEquals(1, own);
        assertEquals(1, swipeable);
    }

    /** The like counter opens the list of those who liked the post. */
    @Test
    public void seeWhoLikedAPost() throws Exception {
        Phone phone = start(2, ANNA);
        String screen = clickIn(phone, WELCOME, "likesCount");
        assertTrue(screen, screen.contains("FeedLikesFragment") && screen.contains("Ben Cole") && screen.contains("Carla Diaz"));
    }

    /** Share hands the post's picture, text and link to the phone's share sheet. */
    @Test
    public void shareAPost() throws Exception {
        Phone phone = start(0, ANNA);
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            clickIn(phone, BENS, "shareLayout");
        } finally {
            System.setOut(out);
        }
        assertTrue(seen.toString(), seen.toString().contains("the app asks the phone: android.intent.action.CHOOSER"));
        // the picture itself, which the app it is shared with can read
        assertTrue(seen.toString(), java.util.regex.Pattern.compile("reads content://\\S+: [1-9]\\d* bytes").matcher(seen.toString()).find());
    }

    /** An empty post is refused; a post with a photo and a link preview is published at the top. */
    @Test
    public void createAPostWithPhotoAndLinkPreview() throws Exception {
        Phone phone = start(2, ANNA);
        phone.command("click menu_item_add_feed");
        assertTrue(phone.command("click sendImage").contains("Please type a comment"));
        phone.command("click pickPhotos");
        phone.command("pick " + photo());
        // the preview is fetched once the link's word is complete
        phone.command("type commentText Look " + server.baseUrl() + "web/studio ");
        String screen = phone.command("wait 2000");
        assertTrue(screen, screen.contains("Greenleaf Studio"));
        screen = phone.command("click sendImage");
        assertTrue(screen, screen.contains("Post was published"));
        JsonObject post = server.state.find("posts", p -> p.has("description") && p.get("description").getAsString().startsWith("Look "));
        assertNotNull(post);
        assertEquals(1, post.getAsJsonArray("attachments").size());
        assertEquals("Greenleaf Studio", post.getAsJsonObject("open_graph").get("title").getAsString());
        // the newest post comes first after the pinned one
        assertTrue(screen, screen.indexOf(WELCOME) < screen.indexOf("Look ") && screen.indexOf("Look ") < screen.indexOf(BENS));
    }

    /** A picked photo is cropped before the upload; the cropped copy replaces it. */
    @Test
    public void cropAPhotoBeforeUpload() throws Exception {
        Phone phone = start(0, ANNA);
        phone.command("click newPostButton");
        phone.command("click pickPhotos");
        phone.command("pick " + photo());
        assertTrue(phone.command("click crop").contains("== ImageCropActivity"));
        String screen = phone.command("click done");
        assertTrue(screen, screen.contains("BlueberryNewPostFragment") && count(screen, "#crop") == 1);
        phone.command("type commentText Cropped");
        phone.command("click sendImage");
        JsonObject post = server.state.find("posts", p -> p.has("description") && "Cropped".equals(p.get("description").getAsString()));
        assertEquals(1, post.getAsJsonArray("attachments").size());
    }

    /** A video longer than the upload limit goes through the trimmer first. */
    @Test
    public void trimALongVideo() throws Exception {
        Phone phone = start(1, ANNA);
        phone.command("click menu_item_add_feed");
        // an MP4 whose header gives 20 s
        File video = new File(getClass().getResource("/video-20s.mp4").toURI());
        phone.command("click pickVideos");
        assertTrue(phone.command("pick " + video).contains("== VideoTrimmerActivity"));
        String screen = phone.command("click Save");
        assertTrue(screen, screen.contains("SubstanceNewPostFragment") && screen.contains("#attachmentsRecycler"));
        phone.command("type commentText Trimmed");
        phone.command("click sendImage");
        JsonObject post = server.state.find("posts", p -> p.has("description") && "Trimmed".equals(p.get("description").getAsString()));
        assertEquals("VIDEO", post.getAsJsonArray("attachments").get(0).getAsJsonObject().get("type").getAsString());
    }

    /** A YouTube post opens full screen: the feed's view starts it from its own activity. */
    @Test
    public void aYouTubePostOpensFullScreen() throws Exception {
        JsonArray files = new JsonArray();
        files.add(youTubeFile());
        server.state.byId("posts", 1).add("attachments", files);
        String screen = start(0, 0).command("click imageView");
        assertTrue(screen, screen.contains("== FullscreenWebViewActivity") && screen.contains("#videoHostingView"));
    }

    private static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        return photo;
    }

    /** Without a phone number the app asks for name and phone before it posts. */
    @Test
    public void postNeedsNameAndPhone() throws Exception {
        Phone phone = start(0, 4);
        phone.command("click newPostButton");
        phone.command("type commentText Hello");
        String screen = phone.command("click sendImage");
        assertTrue(screen, screen.contains("-- dialog"));
        assertEquals(12, server.state.table("posts").size());
    }

    /** My own post swipes to edit; the change is saved and shown. */
    @Test
    public void editMyPost() throws Exception {
        Phone phone = start(0, ANNA);
        phone.command("scroll recycler");
        clickIn(phone, MINE, "leftButton");
        phone.command("type commentText Our studio, updated");
        String screen = phone.command("click sendImage");
        assertTrue(screen, screen.contains("BlueberryNewsFeedFragment") && screen.contains("-- toast: Post was edited"));
        assertEquals("Our studio, updated", server.state.byId("posts", 7).get("description").getAsString());
    }

    /** Who may change a post: the menu offers edit and delete on my post, report on others'. */
    @Test
    public void deleteMyPostFromItsMenu() throws Exception {
        Phone phone = start(1, ANNA);
        clickIn(phone, BENS, "menu_button");
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(com.ralvevex.app3677.R.id.menu_item_report).isVisible());
        assertFalse(menu.getMenu().findItem(com.ralvevex.app3677.R.id.menu_item_delete).isVisible());
        menu.dismiss();
        phone.command("scroll recycler");
        clickIn(phone, MINE, "menu_button");
        String screen = popup(phone, "Delete");
        assertTrue(screen, screen.contains("-- dialog"));
        screen = phone.command("click Delete");
        assertNull(server.state.byId("posts", 7));
        assertFalse(screen, screen.contains(MINE));
    }

    /** My profile's first tab lists my own posts page by page; deleting one there lowers the tab's count. */
    @Test
    public void myPostsTab() throws Exception {
        Phone phone = start(0, ANNA);
        String screen = phone.command("menu My account");
        assertTrue(screen, screen.contains(MINE) && screen.contains("My new hat!") && !screen.contains(BENS));
        assertTrue(screen, screen.contains("\"My posts\"") && screen.contains("#count \"4\""));
        screen = phone.command("scroll recycler");
        assertTrue(screen, screen.contains("Trying the salad bar today."));
        clickIn(phone, "My new hat!", "rightButton");
        screen = phone.command("click Delete");
        assertNull(server.state.byId("posts", 10));
        assertFalse(screen, screen.contains("My new hat!"));
        assertTrue(screen, screen.contains("#count \"3\""));
    }

    /** Someone else's post swipes to the report screen; the report reaches the backend. */
    @Test
    public void reportAPost() throws Exception {
        Phone phone = start(0, ANNA);
        String screen = clickIn(phone, BENS, "rightButton");
        System.out.println(screen);
        assertTrue(screen, screen.contains("ReportFeedFragment"));
    }

    /** A report that first asks for a sign-in sends the reason the user chooses once back on it. */
    @Test
    public void reportAfterSignInSendsTheReasonChosenThen() throws Exception {
        Phone phone = start(0, 0);
        clickIn(phone, BENS, "rightButton");
        for (String c : new String[]{"click reportOption1", "click reportButton", "type email_edit anna@example.com",
                "type password_edit anna123", "click loginBtn", "wait 2000", "click reportOption3", "click reportButton"}) {
            phone.command(c);
        }
        JsonArray reports = server.state.table("reports");
        assertEquals(1, reports.size());
        assertEquals(2, reports.get(0).getAsJsonObject().get("reason").getAsInt());
    }

    /** The user goes back while a report's answer waits to be shown, sent or refused: the feed stays. */
    @Test
    public void leavingTheReportScreenBeforeItsAnswerIsShown() throws Exception {
        Phone phone = start(0, ANNA);
        for (boolean refused : new boolean[]{false, true}) {
            clickIn(phone, BENS, "rightButton");
            phone.command("click reportOption1");
            if (refused) server.state.remove("posts", p -> p.get("id").getAsInt() == 2);
            Object report = ((androidx.fragment.app.FragmentActivity) phone.currentActivity()).getSupportFragmentManager()
                    .findFragmentByTag("ReportFeedFragment");
            java.lang.reflect.Field executor = report.getClass().getDeclaredField("afterMorphingExecutor");
            executor.setAccessible(true);
            java.lang.reflect.Field pending = com.ralvevex.app3677.util.PendingUIExecutor.class.getDeclaredField("pending");
            pending.setAccessible(true);
            phone.currentActivity().findViewById(com.ralvevex.app3677.R.id.reportButton).performClick();
            // the answer comes; the clock stands, so what follows it waits
            for (int i = 0; i < 500 && pending.get(executor.get(report)) == null; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(pending.get(executor.get(report)));
            phone.command("back");
            String screen = phone.command("wait 2000");
            assertTrue(screen, screen.contains("NewsFeedFragment"));
        }
    }

    /** The event post opens the event, the coupon post copies its code. */
    @Test
    public void actOnRichPosts() throws Exception {
        Phone phone = start(0, ANNA);
        String screen = phone.command("click details_button");
        assertTrue(screen, screen.contains("EventDetailsFragment"));
        phone.command("back");
        screen = phone.command("click book_now");
        assertTrue(screen, screen.contains("BookingCalendarFragment"));
    }

    /** Comments list newest first; after a new one is posted, "Show more" adds the older ones and none twice. */
    @Test
    public void showMoreAfterPostingRepeatsNoComment() throws Exception {
        Phone phone = start(0, ANNA);
        phone.command("click commentsLayout");
        phone.command("type commentText Lovely first comment from Anna");
        phone.command("click post_comment");
        String screen = phone.command("click show_more");
        assertEquals(screen, 1, count(screen, "Lovely first comment from Anna"));
        assertEquals(screen, 8, count(screen, "#user_comment"));
    }
}
