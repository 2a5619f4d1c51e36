// Stand-in for the Facebook SDK (CallbackManager): holds the callbacks that login and share register
// with it, and hands them the results the stand-ins produce. No activity is started, so
// onActivityResult has nothing to deliver.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, FacebookCallback<?>> callbacks = new HashMap<>();

    public synchronized <R> void registerCallback(int requestCode, FacebookCallback<R> callback) {
        callbacks.put(requestCode, callback);
    }

    @SuppressWarnings("unchecked")
    public <R> void deliverSuccess(int requestCode, R result) {
        FacebookCallback<R> callback;
        synchronized (this) {
            callback = (FacebookCallback<R>) callbacks.get(requestCode);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
