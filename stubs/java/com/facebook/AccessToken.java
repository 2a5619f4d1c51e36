// Stand-in for the Facebook SDK (AccessToken): the current token, null while nobody is logged in;
// a change is reported to every tracking AccessTokenTracker.
package com.facebook;

import java.util.Set;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = token;
        }
        for (AccessTokenTracker tracker : AccessTokenTracker.tracking) {
            tracker.onCurrentAccessTokenChanged(old, token);
        }
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + " userId:" + userId + " permissions:" + permissions + "}";
    }
}
