// Stand-in for Google Play services sign-in (see Auth): a signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String token;

    public GoogleSignInAccount(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    /** The account's ID token. */
    public String getIdToken() {
        return token;
    }
}
