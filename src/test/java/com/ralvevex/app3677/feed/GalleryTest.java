package com.ralvevex.app3677.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app3677.R;

import org.junit.Test;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The gallery: albums, files, the full-screen pager with likes and shares, and comments. */
public class GalleryTest extends FeedTestBase {

    private Phone start(int template, boolean albumsOnly) throws Exception {
        useTemplate(template);
        appConfig().getAsJsonObject("settings").addProperty("is_albums_only_shown", albumsOnly);
        homePage("GALLERY");
        signIn(ANNA);
        return startApp();
    }

    private static int count(String screen, String text) {
        return screen.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /** Taps the file at this position of the files list. */
    private static String open(Phone phone, int position) throws Exception {
        RecyclerView list = phone.currentActivity().findViewById(R.id.recycler);
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.imageView).performClick();
        Phone.settle(3000);
        return phone.screen();
    }

    /** Albums only lists the albums page by page and opens an album's files; otherwise all files show, page by page (and the pager hides likes and comments when the app says so). */
    @Test
    public void browseAlbumsAndFiles() throws Exception {
        for (int t = 0; t < 3; t++) {
            Phone phone = start(t, true);
            String screen = phone.screen();
            assertTrue(screen, screen.contains("GalleryAlbumsFragment") && screen.contains("\"Studio\"") && screen.contains("\"8 photos\""));
            assertFalse(screen, screen.contains("\"Videos\""));
            screen = phone.command("scroll recycler");
            assertTrue(screen, screen.contains("\"Videos\"") && screen.contains("\"2 photos\""));
            screen = phone.command("click Studio");
            assertTrue(screen, screen.contains("GalleryFilesFragment") && screen.contains("\"Studio\""));
            screen = phone.command("scroll recycler");
            assertEquals(screen, 8, count(screen, "#imageView"));
        }
        appConfig().getAsJsonObject("settings").addProperty("hide_comments_and_likes", true);
        Phone phone = start(0, false);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("GalleryFilesFragment") && screen.contains("\"Gallery\""));
        phone.command("scroll recycler");
        phone.command("scroll recycler");
        RecyclerView list = phone.currentActivity().findViewById(R.id.recycler);
        assertEquals(16, list.getAdapter().getItemCount());
        screen = open(phone, 0);
        assertTrue(screen, screen.contains("#shareLayout") && !screen.contains("#likeLayout") && !screen.contains("#commentsLayout"));
    }

    /** An item opens full screen; like toggles with its count, a failed like is undone, share counts on the backend. */
    @Test
    public void viewLikeAndShareAnItem() throws Exception {
        Phone phone = start(1, false);
        String screen = open(phone, 0);
        assertTrue(screen, screen.contains("GalleryPagerFragment") && screen.contains("#touchImage"));
        screen = phone.command("click likeLayout");
        assertTrue(screen, screen.contains("#likesCount \"3"));
        assertNotNull(server.state.find("album_likes", o -> o.get("album_file_id").getAsInt() == 1 && o.get("user_id").getAsInt() == ANNA));
        screen = phone.command("click likeLayout");
        assertTrue(screen, screen.contains("#likesCount \"2"));
        assertNull(server.state.find("album_likes", o -> o.get("album_file_id").getAsInt() == 1 && o.get("user_id").getAsInt() == ANNA));
        screen = phone.command("click shareLayout");
        assertEquals(1, server.state.byId("album_files", 1).get("amount_of_shares").getAsInt());
        server.state.remove("album_files", f -> f.get("id").getAsInt() == 1);
        screen = phone.command("click likeLayout");
        assertTrue(screen, screen.contains("#likesCount \"2"));
    }

    /** The item's comments screen lists its comments, refuses an empty one and posts a new one. */
    @Test
    public void commentOnAnItem() throws Exception {
        Phone phone = start(2, false);
        open(phone, 0);
        String screen = phone.command("click commentsLayout");
        assertTrue(screen, screen.contains("Beautiful colour.") && screen.contains("Thanks!"));
        assertTrue(phone.command("click post_comment").contains("Please type a comment"));
        phone.command("type commentText Lovely");
        screen = phone.command("click post_comment");
        assertTrue(screen, screen.contains("Comment was posted") && screen.contains("Lovely"));
        assertNotNull(server.state.find("album_comments", c -> "Lovely".equals(c.get("text").getAsString())));
    }

    /** A gallery video plays in the pager, and from its comments it opens in the full-screen player. */
    @Test
    public void aVideoPlaysFullScreen() throws Exception {
        Phone phone = start(0, true);
        phone.command("scroll recycler");
        phone.command("click Videos");
        String screen = open(phone, 1);
        assertTrue(screen, screen.contains("#video_view"));
        phone.command("click commentsLayout");
        screen = phone.command("click photo");
        assertTrue(screen, screen.contains("== FullscreenExoVideoPlayerActivity"));
    }
}
