// Stand-in for Play Games Services v2 (com.google.android.gms.games): sign-in. Nobody is signed
// in at start; an explicit sign-in signs in the local player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    static volatile boolean signedIn = false;

    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        signedIn = true;
        return Task.forResult(new AuthenticationResult(true));
    }
}
