package com.ralvevex.app3677;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubdevice.Phone;
import stubserver.BackendServer;

/**
 * Runs the app under Robolectric against the replacement backend, started once before the app
 * reads its address and put back to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class BackendTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("app.server.url", server.baseUrl());
        }
    }

    @Before
    public void resetBackend() throws Exception {
        server.state.reset();
    }

    /** The phone with the app started from its launcher, as a user starts it. */
    protected Phone startApp() throws Exception {
        return new Phone().start();
    }
}
