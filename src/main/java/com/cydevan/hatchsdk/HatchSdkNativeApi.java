package com.cydevan.hatchsdk;

/**
 * Contains calls to C++ to init, login etc.
 */
interface HatchSdkNativeApi {

    /**
     * Init call to C++, takes config parameters.
     * Called in {@link HatchSdk#onCreate}
     */
    void init(String serverUrl, String clientId, String clientVersion, String clientSecret, String distributionChannel, int requestTimeout);

    /**
     * @see HatchSdk#onResume()
     */
    void onResume();

    /**
     * @see HatchSdk#onPause()
     */
    void onPause();

    /**
     * Gets called periodically after {@code onResume}.
     */
    void update();

    /**
     * Release native side resources.
     */
    void release();

    /**
     * @see HatchSdk#isLoggedIn()
     */
    boolean isLoggedIn();

    /**
     * @see HatchSdk#login(HatchSdk.LoginCallbacks)
     */
    void login(HatchSdk.LoginCallbacks callbacks);

    /**
     * @see HatchSdk#fetchAccessToken(HatchSdk.FetchAccessTokenCallbacks)
     */
    void fetchAccessToken(HatchSdk.FetchAccessTokenCallbacks callbacks);

}
