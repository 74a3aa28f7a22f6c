// Stand-in for Play services' GoogleSignInAccount: the signed-in Google account of the phone.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
