// Stand-in for the Play Install Referrer library (com.android.installreferrer.api): every
// connection answers OK on the main looper, and the referrer is the text in installReferrer
// ("" by default: no referrer; a run may set it).
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {
    public static volatile String installReferrer = "";

    private boolean ready = false;

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        ready = true;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(installReferrer);
    }

    public void endConnection() {
        ready = false;
    }
}
