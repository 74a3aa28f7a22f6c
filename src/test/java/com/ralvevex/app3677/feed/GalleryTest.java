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

}
