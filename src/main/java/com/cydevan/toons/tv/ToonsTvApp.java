/*
 * Builds the process-wide objects once, in onCreate, in a fixed order: the SDK instance, the SDK's
 * config, the dependency graph, the analytics channel client, and finally the session tracker with
 * a lifecycle bridge to the SDK. The static getters reach these through the application context,
 * so any Context from this app works. They return null if called before onCreate has assigned the
 * fields.
 */
package com.cydevan.toons.tv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cydevan.hatchsdk.HatchSdk;
import com.cydevan.hatchsdk.SessionConfig;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.di.AppComponent;
import com.cydevan.toons.tv.di.AppModule;
import com.cydevan.toons.tv.di.DaggerAppComponent;
import com.cydevan.toons.tv.model.SessionTracker;

/**
 * The application: creates the SDK, whose native library must be loaded before anything calls the
 * SDK's Ads, Analytics or SessionConfig, loads the SDK's remote config, and starts the session
 * tracker, which hands every activity's lifecycle on to the SDK.
 */
public class ToonsTvApp extends Application {
    private HatchSdk hatchSdk;
    private AppComponent appComponent;
    /**
     * Created with the application object itself, so getAppModel never returns null, even before
     * onCreate.
     */
    private final AppModel appModel = new AppModel();
    /**
     * One watcher per process, handed out by getSdkInstance.
     */
    private final LeakWatcher leakWatcher = new LeakWatcher();

    @Override
    public void onCreate() {
        super.onCreate();
        hatchSdk = HatchSdk.getInstance("https://sdk.example", "toonstv", "1.0", "", HatchSdk.DIST_CHANNEL_GOOGLE, 5000);
        // The config is static in SessionConfig, so the ad policy's own instance reads what this
        // one loads.
        new SessionConfig().init(null);
        // The graph's AppModule receives this application, so the graph exists once per process
        // and only after this line.
        appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
        // AnalyticsLogger reads this static field, so it stays null until this line runs.
        AnalyticsLogger.channelApi = appComponent.channelApiClient();
        // The tracker is obtained with the SDK bridge and then injected by the graph, so it needs
        // the component built on the line above.
        appComponent.injectSessionTracker(SessionTracker.getInstance(this, new SdkLifecycle(hatchSdk)));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public static LeakWatcher getSdkInstance(Context context) {
        // Casts the application context, so this throws ClassCastException if the app's
        // application class is not ToonsTvApp.
        return ((ToonsTvApp) context.getApplicationContext()).leakWatcher;
    }

    public static HatchSdk getHatchSdk(Context context) {
        return ((ToonsTvApp) context.getApplicationContext()).hatchSdk;
    }

    /**
     * The SDK's side of the activity lifecycle.
     */
    private static final class SdkLifecycle implements ActivityLifecycleCallbacks {
        /**
         * The single SDK instance created in onCreate, shared by every activity's callbacks.
         */
        private final HatchSdk sdk;

        SdkLifecycle(HatchSdk sdk) {
            this.sdk = sdk;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Each created activity is passed to the SDK, so the most recently created one is the
            // last the SDK was given.
            sdk.onCreate(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume and pause fire for every activity, so switching from one activity to another
            // sends the SDK a pause for the first and then a resume for the second.
            sdk.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            sdk.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Sent for every destroyed activity, not only the last one, so the SDK receives one
            // onDestroy per activity.
            sdk.onDestroy();
        }
    }
}
