/*
 * Click listener for the error dialog's single button; a click dismisses the dialog and does
 * nothing else.
 */
package com.cyvebex.application;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AlertDialogTask alertTask;

    DismissDialogListener(AlertDialogTask alertDialogTask) {
        this.alertTask = alertDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
