package com.ralvevex.app3677.core;

import com.ralvevex.app3677.BackendTestBase;

import org.junit.Test;

import stubdevice.Phone;

public class ExploreCoreTest extends BackendTestBase {

    private static void p(String s) { System.out.println(s); System.out.flush(); }

    @Test
    public void menus() throws Exception {
        for (String type : new String[]{"ESSENTIAL", "SUBSTANCE", "VIOLET_DREAMS"}) {
            resetBackend();
            useMenuType(type);
            useTemplate(type.equals("ESSENTIAL") ? 0 : type.equals("SUBSTANCE") ? 1 : 2);
            Phone phone = startApp();
            p("######## " + type + "\n" + phone.screen());
            for (String item : new String[]{"Shop", "Booking", "Events", "Gallery", "Chat", "Our menu", "About us", "My account", "Settings", "News"}) {
                try {
                    p("######## " + type + " menu " + item + "\n" + phone.command("menu " + item));
                } catch (Throwable e) {
                    p("!!!!!!!! " + type + " menu " + item + ": " + e);
                    e.printStackTrace(System.out);
                }
            }
            try { p(phone.command("shot target/core-" + type + ".png")); } catch (Throwable e) { e.printStackTrace(System.out); }
        }
    }

    @Test
    public void pushLocationLoginBlock() throws Exception {
        Phone phone = startApp();
        try {
            p("######## push\n" + phone.command("push {\"type\":\"7\",\"alert\":\"Hello\",\"id\":\"1\"}"));
            p("######## notification\n" + phone.command("notification"));
            p("######## push 0\n" + phone.command("push {\"type\":\"0\",\"alert\":\"Paid\",\"id\":\"1\"}"));
            p("######## notification\n" + phone.command("notification"));
        } catch (Throwable e) { e.printStackTrace(System.out); }
        try {
            p("######## location\n" + phone.command("location 52.1 4.3"));
            p("locations: " + server.state.table("locations") + " devices: " + server.state.table("devices"));
        } catch (Throwable e) { e.printStackTrace(System.out); }
        try {
            p("######## account\n" + phone.command("menu My account"));
        } catch (Throwable e) { e.printStackTrace(System.out); }
        System.setProperty("server.blocked", "true");
        try {
            p("######## blocked\n" + phone.command("menu Shop"));
        } catch (Throwable e) { e.printStackTrace(System.out); }
        try {
            Phone p2 = startApp();
            p("######## blocked start\n" + p2.screen());
        } catch (Throwable e) { e.printStackTrace(System.out); }
        System.clearProperty("server.blocked");
    }
}
