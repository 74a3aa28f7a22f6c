package com.ralvevex.app3677.chat;

import com.ralvevex.app3677.BackendTestBase;

import org.junit.Test;

import stubdevice.Phone;

public class ExploreChatTest extends BackendTestBase {
    private static String step(Phone p, String c) {
        try {
            String s = p.command(c);
            System.out.println(">>> " + c + "\n" + s);
            return s;
        } catch (Throwable e) {
            System.out.println(">>> " + c + " FAILED");
            e.printStackTrace(System.out);
            return "";
        }
    }

    @Test
    public void explore() throws Exception {
        Phone p = startApp();
        step(p, "menu Chat");
        step(p, "type email_edit anna@example.com");
        step(p, "type password_edit anna123");
        step(p, "click loginBtn");
        step(p, "click login_btn");
        step(p, "menu Chat");
        step(p, "wait 2000");
    }

    @Test
    public void exploreAbout() throws Exception {
        Phone p = startApp();
        step(p, "menu About us");
        step(p, "menu Our menu");
        step(p, "menu Prices");
    }
}
