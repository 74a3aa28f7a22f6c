package com.ralvevex.app3677.feed;

import org.junit.Test;

import stubdevice.Phone;

public class ExploreTest extends FeedTestBase {
    private void tryCmd(Phone p, String c) {
        try {
            System.out.println(">>> " + c + "\n" + p.command(c));
        } catch (Throwable t) {
            System.out.println(">>> " + c + " FAILED " + t);
        }
    }

    @Test
    public void feed() throws Exception {
        for (int t = 0; t < 3; t++) {
            server.state.reset();
            useTemplate(t);
            signIn(ANNA);
            Phone p = startApp();
            System.out.println("##### TEMPLATE " + t + "\n" + p.screen());
            tryCmd(p, "scroll recyclerView");
            tryCmd(p, "scroll feedList");
            tryCmd(p, "click likeButton");
            tryCmd(p, "click commentsButton");
            tryCmd(p, "back");
            tryCmd(p, "menu Gallery");
            tryCmd(p, "back");
        }
    }
}
