package com.ralvevex.app3677.feed;

import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.Configuration;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Feed and gallery tests: a seed user signed in as the login screen leaves them. */
abstract class FeedTestBase extends BackendTestBase {
    static final int ANNA = 1, BEN = 2;

    /** Stores the user's tokens and profile as the login screen does after a login. */
    static void signIn(int userId) throws Exception {
        JsonObject tokens = server.state.issueTokens(userId);
        String access = tokens.get("access_token").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "Client/AppProfile").openConnection();
        c.setRequestProperty("Authorization", "bearer " + access);
        c.setRequestProperty("appId", String.valueOf(Configuration.APP_ID));
        String account;
        try (InputStream in = c.getInputStream()) {
            account = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.ralvevex.app3677::ACCESS_TOKEN_PREF", access)
                .putString("com.ralvevex.app3677::REFRESH_TOKEN_PREF", tokens.get("refresh_token").getAsString())
                .putString("com.ralvevex.app3677::ACCOUNT_PREF", account)
                .commit();
    }
}
