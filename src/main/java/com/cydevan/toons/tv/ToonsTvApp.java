package com.cydevan.toons.tv;

import android.app.Application;
import android.content.Context;

import com.cydevan.hatchsdk.HatchSdk;

/**
 * The application: creates the SDK, whose native library must be loaded before anything calls the
 * SDK's Ads, Analytics or SessionConfig.
 */
public class ToonsTvApp extends Application {
    private HatchSdk hatchSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        hatchSdk = HatchSdk.getInstance("https://sdk.example", "toonstv", "1.0", "", HatchSdk.DIST_CHANNEL_GOOGLE, 5000);
    }

    public static HatchSdk getHatchSdk(Context context) {
        return ((ToonsTvApp) context.getApplicationContext()).hatchSdk;
    }
}
