package com.ralvevex.app3677;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /** The seeded app's config, as the backend answers it; changes show at the app's next start. */
    protected static JsonObject appConfig() {
        return server.state.byId("apps", Configuration.APP_ID).getAsJsonObject("app_config");
    }

    /** A file hosted on YouTube, as the backend lists it on a post, a product or a page section. */
    protected static JsonObject youTubeFile() {
        return JsonParser.parseString("{\"file_name\": \"https://www.youtube.com/watch?v=aqz-KE-bpKQ\", \"type\": \"YOUTUBE\","
                + " \"url\": \"https://www.youtube.com/watch?v=aqz-KE-bpKQ\", \"thumbnail\": \"blue.png\"}").getAsJsonObject();
    }

    /** Every module in one template: 0 Blueberry, 1 Substance, 2 Violet. */
    protected static void useTemplate(int template) {
        JsonObject style = appConfig().getAsJsonObject("app_style");
        for (String key : style.keySet()) {
            if (key.endsWith("_template_type") && !key.startsWith("login")) style.addProperty(key, template);
        }
    }

    /** The menu type: ESSENTIAL, SUBSTANCE or VIOLET_DREAMS. */
    protected static void useMenuType(String type) {
        server.state.byId("apps", Configuration.APP_ID).getAsJsonObject("menu_config").addProperty("menu_type", type);
    }

    /** The phone with the app started from its launcher, as a user starts it. */
    protected Phone startApp() throws Exception {
        return new Phone().start();
    }
}
