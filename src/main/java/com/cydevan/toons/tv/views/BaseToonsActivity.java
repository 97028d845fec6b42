/*
 * Turns load failures into a retry loop through a modal dialog. handleErrors sends each error to
 * mapError, which logs it, picks the message by connectivity, and returns an observable that opens
 * the dialog and emits once it is dismissed. Used under retryWhen, that single emission makes the
 * source resubscribe.
 */
package com.cydevan.toons.tv.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.common.net.NetworkConnectivityHelper;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Base of the app's screens. A failed load is retried through an error dialog: handleErrors is a
 * retryWhen handler that shows the dialog for each error and retries once the user dismisses it.
 */
public abstract class BaseToonsActivity extends FragmentActivity {

    /**
     * Error type 1: no network connection. Any other failure is type 0.
     */
    public Observable handleErrors(Observable errors) {
        // flatMap subscribes to each error's dialog observable, so a retry waits until the user
        // dismisses that dialog.
        return errors.flatMap(ActivityErrorFunc.create(this));
    }

    Observable mapError(Throwable error) {
        Timber.w("Load failed: %s", error.getMessage());
        // Offline gives type 1 and online gives type 0. The type indexes error_dialog_messages, so
        // that array needs at least two entries.
        return getErrorObservable(NetworkConnectivityHelper.isOnline(this) ? 0 : 1);
    }

    /**
     * Shows the dialog for the error type on subscription, and emits once when it is dismissed.
     */
    public Observable<Void> getErrorObservable(int errorType) {
        // Observable.create runs the given action again for every subscription, so each subscriber
        // triggers its own dialog.
        return Observable.create(IndexedPlaybackAction.create(this, errorType));
    }

    void showDialog(int errorType, Subscriber subscriber) {
        // Not cancelable and with a null button listener, so the dialog closes through its Retry
        // button, whose click dismisses it and fires the dismiss listener.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getStringArray(R.array.error_dialog_messages)[errorType])
                .setPositiveButton(R.string.error_dialog_retry, null)
                .setCancelable(false)
                .create();
        // The listener is set before show, so the dismissal always reaches this subscriber.
        dialog.setOnDismissListener(DialogDismissListener.create(subscriber));
        dialog.show();
    }

    /**
     * Emits one null and then completes, which in handleErrors counts as one retry signal. A
     * subscriber that has already unsubscribed gets nothing.
     */
    static void onDialogDismissed(Subscriber subscriber, DialogInterface dialog) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(null);
            subscriber.onCompleted();
        }
    }
}
