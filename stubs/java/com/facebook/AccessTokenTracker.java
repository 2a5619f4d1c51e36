// Stand-in for the Facebook SDK (AccessTokenTracker): tracks from construction until stopTracking().
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {
    static final List<AccessTokenTracker> tracking = new CopyOnWriteArrayList<>();

    public AccessTokenTracker() {
        tracking.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        tracking.remove(this);
    }
}
