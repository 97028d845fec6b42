/*
 * Holds a deep link and launch method until create(), which passes the link and the method's int
 * code to the native start call.
 */
package com.talnelix.module;

/**
 * Scans for zapcodes; with a deep link the engine opens that zap straight away, an empty link
 * leaves it scanning.
 */
public class Zapcode extends Module {
    private String mDeepLink;
    private LaunchMethod mLaunchMethod;

    public Zapcode(String deepLink, LaunchMethod launchMethod) {
        mDeepLink = deepLink;
        mLaunchMethod = launchMethod;
    }

    @Override
    public void create() {
        // mLaunchMethod must not be null here, since toInt() is called on it.
        nativeStartZapcode(mDeepLink, mLaunchMethod.toInt());
    }

    private static native void nativeStartZapcode(String deepLink, int launchMethod);
}
