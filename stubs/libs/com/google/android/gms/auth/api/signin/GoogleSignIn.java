// Stand-in for Play services' GoogleSignIn. Sign-in is Google's service and is not rebuilt: the
// phone's Google account is the email in the system property device.google.account. The sign-in
// screen answers with that account (with an unsigned ID token whose payload holds the email and
// the requested client id); with no account set it fails with ApiException 12501.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class GoogleSignIn {
    static GoogleSignInOptions pendingOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = System.getProperty("device.google.account");
        return lastSignedIn != null && lastSignedIn.email.equals(email) ? lastSignedIn : null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = System.getProperty("device.google.account");
        if (email == null || email.isEmpty()) {
            return new Task<>(null, new ApiException(12501, "Sign in cancelled: no Google account on this device"));
        }
        String clientId = pendingOptions.serverClientId;
        String idToken = null;
        if (clientId != null) {
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String payload = "{\"iss\":\"accounts.google.com\",\"aud\":\"" + clientId + "\",\"sub\":\"" + email
                    + "\",\"email\":\"" + email + "\",\"email_verified\":true}";
            idToken = base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
        }
        lastSignedIn = new GoogleSignInAccount(email, idToken);
        return new Task<>(lastSignedIn, null);
    }
}
