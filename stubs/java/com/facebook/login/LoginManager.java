// Stand-in for the Facebook SDK (LoginManager): nobody is logged in at start. A login request signs
// in a local user on the main looper: it sets the current AccessToken and Profile (which notifies
// the trackers) and reports success to the callback registered through the CallbackManager.
// logOut clears both. Plain, no network, no login activity.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {
    private static final int REQUEST_CODE = 1;
    /** The local user a login signs in. */
    private static final String localUserId = "1001";
    private static final String localUserName = "Local User";

    private static final LoginManager instance = new LoginManager();
    private CallbackManager callbackManager;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
        this.callbackManager = callbackManager;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final Set<String> granted = new LinkedHashSet<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken token = new AccessToken("local-token-" + localUserId, localUserId, granted);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(localUserId, localUserName));
            if (callbackManager != null) {
                callbackManager.deliverSuccess(REQUEST_CODE, new LoginResult(token, granted));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
