package com.cydevan.toons.tv.views;

import android.content.DialogInterface;

import e.i_2;

/**
 * When the dialog is dismissed, passes the stored i_2 and the dialog to the static
 * BaseToonsActivity.onDialogDismissed.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final i_2 target;

    private DialogDismissListener(i_2 target) {
        this.target = target;
    }

    public static DialogInterface.OnDismissListener create(i_2 target) {
        return new DialogDismissListener(target);
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        BaseToonsActivity.onDialogDismissed(target, arg0);
    }
}
