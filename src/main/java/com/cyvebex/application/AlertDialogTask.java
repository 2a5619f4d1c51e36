/*
 * Builds and shows a cancelable alert with the title and message of a ShowErrorDialogTask and a
 * single "确定" button that dismisses it; it is meant to run on the activity's UI thread.
 */
package com.cyvebex.application;

import android.app.Activity;
import android.app.AlertDialog;

class AlertDialogTask implements Runnable {
    final Activity activity;
    final ShowErrorDialogTask task;

    AlertDialogTask(ShowErrorDialogTask showErrorDialogTask, Activity activity) {
        this.task = showErrorDialogTask;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.task.title);
            builder.setMessage(this.task.message);
            builder.setPositiveButton("确定", new DismissDialogListener(this));
            builder.setCancelable(true);
            builder.create().show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is discarded without logging.
            e.getMessage();
        }
    }
}
