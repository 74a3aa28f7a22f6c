package com.ralvevex.app3677.shop;

import com.ralvevex.app3677.BackendTestBase;

import org.junit.Test;

import stubdevice.Phone;

public class ShopExploreTest extends BackendTestBase {
    private static String step(Phone phone, String cmd) throws Exception {
        System.out.println(">>> " + cmd);
        try {
            String s = phone.command(cmd);
            System.out.println(s);
            return s;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return "";
        }
    }

    @Test
    public void explore() throws Exception {
        Phone phone = startApp();
        System.out.println(phone.screen());
        step(phone, "menu Shop");
        step(phone, "click Clothes");
        step(phone, "click T-shirts");
        step(phone, "click Classic T-shirt");
        step(phone, "scroll product_details_scroll");
    }
}
