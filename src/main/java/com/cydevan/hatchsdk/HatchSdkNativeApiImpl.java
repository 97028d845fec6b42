/*
 * Implements HatchSdkNativeApi by passing each call to a private native method with the same
 * arguments, adding no logic of its own. The static block loads the JNI library when the class is
 * initialized. HatchSdk.getInstance triggers this on its first call, so a missing library shows up
 * there as an UnsatisfiedLinkError.
 */
package com.cydevan.hatchsdk;

/**
 * Contains calls to C++ to init, login etc.
 */
class HatchSdkNativeApiImpl implements HatchSdkNativeApi {

    static {
        // Must run before any native method is called; the class initializer guarantees that.
        System.loadLibrary("hatchsdk-jni");
    }

    @Override
    public void init(String serverUrl, String clientId, String clientVersion, String clientSecret, String distributionChannel, int requestTimeout) {
        nativeInit(serverUrl, clientId, clientVersion, clientSecret, distributionChannel, requestTimeout);
    }

    @Override
    public void onResume() {
        nativeOnResume();
    }

    @Override
    public void onPause() {
        nativeOnPause();
    }

    @Override
    public void update() {
        // Reached from HatchSdk's update loop about every 16 ms while the app is resumed.
        nativeUpdate();
    }

    @Override
    public void release() {
        nativeRelease();
    }

    @Override
    public boolean isLoggedIn() {
        return nativeIsLoggedIn();
    }

    @Override
    public void login(HatchSdk.LoginCallbacks callbacks) {
        // Receives HatchSdk's timer wrapper, so native code reports success or failure to the
        // wrapper and not to the caller directly.
        nativeLogin(callbacks);
    }

    @Override
    public void fetchAccessToken(HatchSdk.FetchAccessTokenCallbacks callbacks) {
        // The JNI symbol is derived from this exact method name, so renaming it also requires
        // renaming the native function.
        nativeFetchAcessToken(callbacks);
    }

    /**
     * @see HatchSdkNativeApi#init(String, String, String, String, String, int)
     */
    private native void nativeInit(String serverUrl, String clientId, String clientVersion, String clientSecret, String distributionChannel, int requestTimeout);

    /**
     * @see HatchSdkNativeApi#onResume()
     */
    private native void nativeOnResume();

    /**
     * @see HatchSdkNativeApi#onPause()
     */
    private native void nativeOnPause();

    private native void nativeUpdate();

    private native void nativeRelease();

    /**
     * @see HatchSdkNativeApi#isLoggedIn()
     */
    private native boolean nativeIsLoggedIn();

    /**
     * @see HatchSdkNativeApi#login(HatchSdk.LoginCallbacks)
     */
    private native void nativeLogin(HatchSdk.LoginCallbacks callbacks);

    /**
     * @see HatchSdkNativeApi#fetchAccessToken(HatchSdk.FetchAccessTokenCallbacks)
     */
    private native void nativeFetchAcessToken(HatchSdk.FetchAccessTokenCallbacks callbacks);
}
