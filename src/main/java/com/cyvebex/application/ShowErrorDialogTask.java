/*
 * Runnable, posted with a delay during application startup, that finds a live activity and queues
 * an AlertDialogTask on its UI thread to show this task's title and message.
 */
package com.cyvebex.application;

import android.app.Activity;

import common.platform;

class ShowErrorDialogTask implements Runnable {
    final String message;
    final BaseRedApplication application;
    final String title;

    ShowErrorDialogTask(BaseRedApplication application, String title, String message) {
        this.application = application;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        Activity activity = null;
        try {
            // A lookup failure is ignored, which leaves activity null so the next source is tried.
            activity = platform.mActivity;
        } catch (Exception e) {
        }
        if (activity == null) {
            try {
                // Reflection avoids a compile-time reference to Cocos2dxHelper; the static
                // getActivity is invoked with a null receiver.
                Class<?> cls = Class.forName("org.cocos2dx.lib.Cocos2dxHelper");
                Object result = cls.getMethod("getActivity", new Class[0]).invoke(null, new Object[0]);
                if (result instanceof Activity) {
                    activity = (Activity) result;
                }
            } catch (Exception e2) {
            }
        }
        try {
            // With no activity, or one that is finishing, the dialog is dropped silently.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new AlertDialogTask(this, activity));
        } catch (Exception e3) {
            e3.getMessage();
        }
    }
}
