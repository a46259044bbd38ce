// Stand-in for Google Play services sign-in, a sign-in service that is not rebuilt here. The
// sign-in screen is whoever answers the intent of getSignInIntent: a result with the String
// extras "id" and "token" signs that account in, and the client remembers it until signOut.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.WeakHashMap;

public class Auth {
    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        private final Map<GoogleApiClient, GoogleSignInAccount> accounts = new WeakHashMap<>();
        private GoogleApiClient signingIn;

        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            GoogleSignInAccount account = accounts.get(client);
            return new OptionalPendingResult<>(new GoogleSignInResult(account), account != null);
        }

        public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
            accounts.remove(client);
            return new OptionalPendingResult<>(new Status(true), true);
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            signingIn = client;
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra("id");
            GoogleSignInAccount account = id == null ? null : new GoogleSignInAccount(id, data.getStringExtra("token"));
            if (account != null && signingIn != null) {
                accounts.put(signingIn, account);
            }
            return new GoogleSignInResult(account);
        }
    }
}
