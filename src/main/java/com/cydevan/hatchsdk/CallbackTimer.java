package com.cydevan.hatchsdk;

import android.os.CountDownTimer;

/**
 * Abstract class for all callback objects which need to be wrapped by a timer. Once timer expires
 * onFailure method is called with error {@value HatchSdk#ERROR_TIMEOUT} argument.
 */
abstract class CallbackTimer<C extends Callback> implements Callback {

    private static final String TAG = CallbackTimer.class.getSimpleName();

    private C mCallback;
    private CountDownTimer mTimer;

    private boolean mIsExpired;

    public static final int REQUEST_TIMEOUT = 5000;

    protected CallbackTimer(C callback) {
        this(callback, REQUEST_TIMEOUT);
    }

    protected CallbackTimer(C callback, int requestTimeout) {
        mCallback = callback;
        mIsExpired = false;
        // Ticks each second only when the timeout is whole seconds, else once at the end. For
        // example, 5000 ms ticks at 1000 and 2500 ms at 2500. Ticks are ignored; only onFinish
        // matters.
        mTimer = new CountDownTimer(requestTimeout, requestTimeout % 1000 == 0 ? 1000 : requestTimeout) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing
            }

            @Override
            public void onFinish() {
                // Set before reporting, so a late onFailure from the request becomes a no-op and
                // failure is reported once.
                mIsExpired = true;
                mCallback.onFailure(HatchSdk.ERROR_TIMEOUT, "Failed to perform request. Request timeout!");
            }
        };
        // The countdown starts when the wrapper is built, before the request is sent.
        mTimer.start();
    }

    /**
     * Returns false when the timeout or a failure came first, so a late success is dropped too.
     */
    protected final boolean stopTimer() {
        // Also set on success, so a later onFailure is swallowed.
        boolean running = !mIsExpired;
        mIsExpired = true;
        mTimer.cancel();
        return running;
    }

    protected final C getCallback() {
        return mCallback;
    }

    @Override
    public final void onFailure(int error, String details) {
        // Only the first of timeout or failure reaches the wrapped callback.
        if (!mIsExpired) {
            stopTimer();
            mCallback.onFailure(error, details);
        }
    }

    @Override
    public final String toString() {
        return getClass().getName();
    }
}
