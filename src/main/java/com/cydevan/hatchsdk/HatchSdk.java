/*
 * Keeps one HatchSdk built from the configuration given to the first getInstance call, and
 * forwards Activity lifecycle calls to Application and to a native API. onCreate must come first:
 * it sets the Activity and runs native init once. onResume starts a loop on a Handler that calls
 * native update about every 16 ms until onPause stops it. login and fetchAccessToken wrap the
 * caller's callbacks in CallbackTimer subclasses, so a success or failure that arrives after the
 * timeout is dropped and the caller sees the timeout error instead.
 */
package com.cydevan.hatchsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.cydevan.rcs.Application;

/**
 * Passthrough for android-side API. Takes care of instantiating native side, login etc.
 */
public class HatchSdk {

    private static final String TAG = "HatchSdk.java";

    /**
     * Error code given to onFailure when a request timer expires before the native side answers.
     */
    public static final int ERROR_TIMEOUT = 1500;

    public static final String DIST_CHANNEL_AMAZON = "Amazon";
    public static final String DIST_CHANNEL_GOOGLE = "GooglePlay";

    private HatchSdkNativeApi mNativeApi;
    private static HatchSdk instance = null;
    /**
     * Guards native init so that repeated onCreate calls run it only once.
     */
    private boolean mInitialized;
    private Handler mHandler;
    /**
     * Delay in ms between native update calls, about 62 per second.
     */
    private static final int UPDATE_TIMER = 16;

    private final String mServerUrl;
    private final String mClientId;
    private final String mClientVersion;
    private final String mClientSecret;
    private final String mDistributionChannel;
    /**
     * Used both for native init and as the timeout of each login and token timer.
     */
    private final int mRequestTimeout;

    /**
     * Not synchronized; the first call's arguments fix the configuration, so later calls get the
     * same instance and their arguments are ignored.
     */
    public static HatchSdk getInstance(String serverUrl, String clientId, String clientVersion, String clientSecret, String distributionChannel, int requestTimeout) {
        if (instance == null) {
            instance = new HatchSdk(serverUrl, clientId, clientVersion, clientSecret, distributionChannel, requestTimeout, new HatchSdkNativeApiImpl());
        }
        return instance;
    }

    private HatchSdk(String serverUrl, String clientId, String clientVersion, String clientSecret, String distributionChannel, int requestTimeout, HatchSdkNativeApi nativeApi) {
        mRequestTimeout = requestTimeout;
        mServerUrl = serverUrl;
        mClientId = clientId;
        mClientVersion = clientVersion;
        mClientSecret = clientSecret;
        mDistributionChannel = distributionChannel;
        mNativeApi = nativeApi;
    }

    /**
     * Package-private constructor for any HatchSdkNativeApi, with null configuration strings and
     * the default 5000 ms timeout.
     */
    HatchSdk(HatchSdkNativeApi nativeApi) {
        this(null, null, null, null, null, CallbackTimer.REQUEST_TIMEOUT, nativeApi);
    }

    public void onCreate(Activity activity) {
        // Runs on every call, before the init check, so Application always holds the latest
        // Activity.
        Application.setActivity(activity);

        if (!mInitialized) {
            mNativeApi.init(mServerUrl, mClientId, mClientVersion, mClientSecret, mDistributionChannel, mRequestTimeout);
            mInitialized = true;
        }
    }

    public void login(LoginCallbacks callbacks) {
        // The timer starts counting in its constructor, before the native request is made.
        LoginCallbacks timerWrappedCallback = new LoginCallbacksTimer(callbacks, mRequestTimeout);

        mNativeApi.login(timerWrappedCallback);
    }

    public boolean isLoggedIn() {
        return mNativeApi.isLoggedIn();
    }

    public void fetchAccessToken(FetchAccessTokenCallbacks callbacks) {
        FetchAccessTokenCallbacks timerWrappedCallback = new FetchAccessTokenCallbacksTimer(callbacks, mRequestTimeout);

        mNativeApi.fetchAccessToken(timerWrappedCallback);
    }

    /**
     * Callbacks to call when login is finished.
     */
    public interface LoginCallbacks extends Callback {
        /**
         * Called on successful login.
         */
        void onSuccess();
    }

    /**
     * Callbacks to call when fetching access token is finished.
     */
    public interface FetchAccessTokenCallbacks extends Callback {
        /**
         * Called on successful access token fetch.
         */
        void onSuccess(String accessToken);
    }

    public void onResume() {
        // A new Handler on each resume, bound to the calling thread's looper; the first update
        // runs 16 ms later.
        mHandler = new Handler();
        mHandler.postDelayed(mUpdateRunnable, UPDATE_TIMER);

        Application.onResume();

        mNativeApi.onResume();
    }

    public void onPause() {
        Application.onPause();

        mNativeApi.onPause();

        // Stops the update loop by dropping its pending post; mHandler is then null, so onPause
        // expects an earlier matching onResume.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void onDestroy() {
        Application.onDestroy();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        Application.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Each run calls native update and then reposts itself, so updates repeat every 16 ms plus the
     * update's own running time while resumed.
     */
    private Runnable mUpdateRunnable = new Runnable() {

        @Override
        public void run() {
            mNativeApi.update();
            mHandler.postDelayed(mUpdateRunnable, UPDATE_TIMER);
        }
    };

    /**
     * Timer wrapper that native code receives in place of the caller's token callbacks; failures
     * and timeouts pass through CallbackTimer.onFailure.
     */
    private static class FetchAccessTokenCallbacksTimer extends CallbackTimer<FetchAccessTokenCallbacks> implements FetchAccessTokenCallbacks {

        protected FetchAccessTokenCallbacksTimer(FetchAccessTokenCallbacks callback, int requestTimeout) {
            super(callback, requestTimeout);
        }

        @Override
        public void onSuccess(String accessToken) {
            // stopTimer is false once a timeout or failure came first, so a token arriving late is
            // dropped.
            if (stopTimer()) {
                getCallback().onSuccess(accessToken);
            }
        }
    }

    /**
     * Login counterpart of the token wrapper: the caller gets onSuccess only while the timer is
     * still running.
     */
    private static class LoginCallbacksTimer extends CallbackTimer<LoginCallbacks> implements LoginCallbacks {

        protected LoginCallbacksTimer(LoginCallbacks callback, int requestTimeout) {
            super(callback, requestTimeout);
        }

        @Override
        public void onSuccess() {
            if (stopTimer()) {
                getCallback().onSuccess();
            }
        }
    }
}
