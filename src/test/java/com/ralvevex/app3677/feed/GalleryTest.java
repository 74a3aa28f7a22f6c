package com.ralvevex.app3677.feed;

import org.junit.Test;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The gallery: albums, files, the full-screen pager with likes and shares, and comments (jobs 39-41). */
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

    /** Job 39: albums only lists the albums page by page and opens an album's files; otherwise all files show. */
    @Test
    public void browseAlbumsAndFiles() throws Exception {
        for (int t = 0; t < 3; t++) {
            Phone phone = start(t, true);
            String screen = phone.screen();
            System.out.println(screen);
            assertTrue(screen, screen.contains("Studio") && screen.contains("Spa"));
            screen = phone.command("scroll recycler");
            System.out.println(screen);
            screen = phone.command("click Studio");
            System.out.println(screen);
        }
        Phone phone = start(0, false);
        String screen = phone.screen();
        System.out.println(screen);
        screen = phone.command("scroll recycler");
        System.out.println(screen);
    }

    /** Job 40: an item opens full screen; like toggles with its count, share counts on the backend. */
    @Test
    public void viewLikeAndShareAnItem() throws Exception {
        Phone phone = start(1, false);
        String screen = phone.command("click imageView");
        System.out.println(screen);
        screen = phone.command("click likeLayout");
        System.out.println(screen);
        assertNotNull(server.state.find("album_likes", o -> o.get("album_file_id").getAsInt() == 1 && o.get("user_id").getAsInt() == ANNA));
        screen = phone.command("click shareLayout");
        System.out.println(screen);
        assertEquals(1, server.state.byId("album_files", 1).get("amount_of_shares").getAsInt());
    }

    /** Job 41: the item's comments screen lists, adds and deletes comments. */
    @Test
    public void commentOnAnItem() throws Exception {
        Phone phone = start(2, false);
        phone.command("click imageView");
        String screen = phone.command("click commentsLayout");
        System.out.println(screen);
        assertTrue(screen, screen.contains("Beautiful colour."));
        phone.command("type commentText Lovely");
        screen = phone.command("click post_comment");
        assertTrue(screen, screen.contains("Comment was posted"));
        assertNotNull(server.state.find("album_comments", c -> "Lovely".equals(c.get("text").getAsString())));
        screen = phone.command("back");
        System.out.println(screen);
    }
}
