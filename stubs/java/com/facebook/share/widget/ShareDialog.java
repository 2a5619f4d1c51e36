// Stand-in for the Facebook SDK (ShareDialog): can always show; show() opens nothing and reports
// success on the main looper to the callback registered through the CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static final int REQUEST_CODE = 2;

    public enum Mode {
        AUTOMATIC
    }

    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
        this.callbackManager = callbackManager;
    }

    public void show(ShareLinkContent content, Mode mode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbackManager != null) {
                callbackManager.deliverSuccess(REQUEST_CODE, new Sharer.Result(null));
            }
        });
    }
}
