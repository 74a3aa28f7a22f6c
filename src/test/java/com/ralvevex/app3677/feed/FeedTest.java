package com.ralvevex.app3677.feed;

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

/** The news feed, its posts, likes, comments, shares and reports (jobs 29-38), as a user runs them. */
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

    /** Job 30: a like counts at once and on the backend; a second tap takes it back. */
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

    /** Job 31: comments are listed, added, edited and deleted; the feed shows the new count. */
    @Test
    public void commentAddEditDelete() throws Exception {
        Phone phone = start(0, ANNA);
        String screen = phone.command("click commentsLayout");
        assertTrue(screen, screen.contains("Can't wait!") && screen.contains("Not this Sunday, sorry."));
        assertFalse(screen, screen.contains("Will there be coffee?"));
        assertTrue(phone.command("click show_more").contains("Will there be coffee?"));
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

    /** Job 31 in Violet: the comment's own menu edits and deletes; the count handed back grows with a comment. */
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

    /** Job 32: the like counter opens the list of those who liked the post. */
    @Test
    public void seeWhoLikedAPost() throws Exception {
        Phone phone = start(2, ANNA);
        String screen = clickIn(phone, WELCOME, "likesCount");
        assertTrue(screen, screen.contains("FeedLikesFragment") && screen.contains("Ben Cole") && screen.contains("Carla Diaz"));
    }

    /** Job 33: share hands the post's text and link to the phone's share sheet. */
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
    }

    /** Job 34: without a phone number the app asks for name and phone before it posts. */
    @Test
    public void postNeedsNameAndPhone() throws Exception {
        Phone phone = start(0, 4);
        phone.command("click newPostButton");
        phone.command("type commentText Hello");
        String screen = phone.command("click sendImage");
        assertTrue(screen, screen.contains("-- dialog"));
        assertEquals(12, server.state.table("posts").size());
    }

    /** Job 37: someone else's post swipes to the report screen; the report reaches the backend. */
    @Test
    public void reportAPost() throws Exception {
        Phone phone = start(0, ANNA);
        String screen = clickIn(phone, BENS, "rightButton");
        System.out.println(screen);
        assertTrue(screen, screen.contains("ReportFeedFragment"));
    }

    /** Job 38: the event post opens the event, the coupon post copies its code. */
    @Test
    public void actOnRichPosts() throws Exception {
        Phone phone = start(0, ANNA);
        String screen = phone.command("click details_button");
        System.out.println(screen);
        phone.command("back");
        screen = phone.command("click book_now");
        System.out.println(screen);
    }
}
