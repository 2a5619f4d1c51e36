// Stand-in for Play Games Services v2 (com.google.android.gms.games): start-up. Nobody is signed
// in after it.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
        GamesSignInClient.signedIn = false;
    }
}
