package com.cydevan.toons.tv.views;

import android.content.DialogInterface;

import rx.Subscriber;

/**
 * When the dialog is dismissed, passes the stored Subscriber and the dialog to the static
 * BaseToonsActivity.onDialogDismissed.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final Subscriber target;

    private DialogDismissListener(Subscriber target) {
        this.target = target;
    }

    public static DialogInterface.OnDismissListener create(Subscriber target) {
        return new DialogDismissListener(target);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseToonsActivity.onDialogDismissed(target, dialog);
    }
}
