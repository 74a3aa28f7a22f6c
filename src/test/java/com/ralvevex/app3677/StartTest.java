package com.ralvevex.app3677;

import org.junit.Test;

import stubdevice.Phone;

import static org.junit.Assert.assertTrue;

/** The app starts, loads its menu and app config from the backend and opens the menu. */
public class StartTest extends BackendTestBase {

    @Test
    public void startLoadsTheConfigAndOpensTheMenu() throws Exception {
        Phone phone = startApp();
        String screen = phone.screen();
        System.out.println(screen);
        assertTrue(screen, screen.startsWith("== MenuActivity"));
        assertTrue(screen, screen.contains("\"News\""));
    }
}
