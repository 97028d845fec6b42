/*
 * Base fragment that holds one Rx subscription, ends it on pause, and tells the app's SDK instance
 * when the fragment is destroyed.
 */
package com.cydevan.toons.tv.views;

import android.support.v4.app.Fragment;

import com.cydevan.toons.tv.ToonsTvApp;

import rx.Subscription;

public abstract class BaseToonsFragment extends Fragment {

    protected Subscription subscription;

    @Override
    public void onPause() {
        super.onPause();

        // Subclasses reassign subscription on resume. This check skips one that is missing or
        // already finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToonsTvApp.getSdkInstance(getActivity()).onFragmentDestroyed(this);
    }
}
