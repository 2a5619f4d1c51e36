package referrer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import ads.AdLogger;

/**
 * Keeps the Play install referrer, read once at application start, and answers questions about
 * its parameters. Until the referrer has arrived (or when there is none) every parameter reads
 * as missing.
 */
public abstract class InstallReferrerHelper {
    /** The raw referrer, a query string such as "utm_source=x&utm_campaign=y"; "" when none. */
    private static volatile String referrer = "";

    /**
     * Connects to the referrer service and keeps the referrer it gives. Called by the application
     * at start.
     */
    public static void initInstallReferrerApi(Context context) {
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other response leaves the referrer empty.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails details = client.getInstallReferrer();
                        if (details != null && details.getInstallReferrer() != null) {
                            referrer = details.getInstallReferrer();
                        }
                    } catch (RemoteException e) {
                        AdLogger.log("InstallReferrer", "read failed: " + e);
                    }
                }
                AdLogger.log("InstallReferrer", "code:" + responseCode + ",referrer:" + referrer);
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * A parameter of the referrer, "" when there is no referrer or no such parameter.
     */
    public static String getReferrerParameter(String name) {
        if (referrer.isEmpty()) {
            return "";
        }
        // A leading "?" lets Uri read the referrer as a query string.
        String value = Uri.parse("?" + referrer).getQueryParameter(name);
        return value == null ? "" : value;
    }

    /**
     * The channel the install came from: the referrer's utm_source.
     */
    public static String getReferrerChannel(Activity activity) {
        return getReferrerParameter("utm_source");
    }

    /**
     * The referrer's max_level parameter, -1 when it is missing or not a number.
     */
    public static int getReferrerMaxLevel(Activity activity) {
        try {
            return Integer.parseInt(getReferrerParameter("max_level"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
