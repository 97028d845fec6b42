/*
 * Wraps an application's activity lifecycle callbacks to decide, on each resume, whether the user
 * starts a new app session or returns to the current one. Every callback goes to the delegate
 * first. Resume and pause also record elapsed-realtime timestamps, and each pause stores its time
 * in shared preferences as the session end. On resume the gap since the last pause picks the
 * outcome. Over ten seconds logs the previous session, stores a new start, emits SESSION_STARTED
 * and invalidates the channel repository. Over one second logs a resume and emits SESSION_RESUMED.
 */
package com.cydevan.toons.tv.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.data.local.ChannelRepository;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class SessionTracker implements Application.ActivityLifecycleCallbacks {
    private Application.ActivityLifecycleCallbacks delegateCallbacks;

    /**
     * Created on the first getInstance call and never reset.
     */
    private static SessionTracker instance = null;
    private long lastResumeTime;
    private long lastPauseTime;
    private Context context;
    /**
     * Emits one SessionEvent for each session start or resume decided in handleResume.
     */
    private PublishSubject<SessionEvent> sessionEvents;

    /**
     * Registering here makes the application route every activity lifecycle call to this object,
     * which hands it on to the given callbacks. Those callbacks must be non-null or each forward
     * throws.
     */
    private SessionTracker(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        sessionEvents = PublishSubject.create();
        application.registerActivityLifecycleCallbacks(this);
        delegateCallbacks = callbacks;
        context = application.getApplicationContext();
    }

    /**
     * Filled by SessionTrackerMembersInjector. It must be injected before a resume starts a new
     * session, since handleResume calls invalidate on it.
     */
    ChannelRepository contentRepository;

    /**
     * The arguments are used only on the first call; later calls return the existing tracker and
     * ignore them.
     */
    public static SessionTracker getInstance(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        if (instance == null) {
            instance = new SessionTracker(application, callbacks);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        delegateCallbacks.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        delegateCallbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        delegateCallbacks.onActivityResumed(activity);
        // The resume time is recorded before handleResume so that saveSessionStart stores this
        // resume as the new session's start.
        lastResumeTime = SystemClock.elapsedRealtime();
        handleResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        delegateCallbacks.onActivityPaused(activity);
        lastPauseTime = SystemClock.elapsedRealtime();
        // Each pause overwrites the stored end, so the last pause before a new session is the end
        // that logPreviousSession reports.
        saveSessionEnd();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        delegateCallbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        delegateCallbacks.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        delegateCallbacks.onActivityDestroyed(activity);
    }

    // A pause of more than one second counts as leaving and resuming the app
    public boolean isSessionResumed() {
        // Before any pause has been recorded there is nothing to resume from, so the answer is
        // false.
        if (lastPauseTime != 0) {
            boolean isResumed;
            long elapsedRealtime = SystemClock.elapsedRealtime();

            isResumed = (elapsedRealtime - lastPauseTime) > 1000;

            Timber.v("elapsedRealtime = %d, stoppedTime = %d, difference = %d, isSessionResumed() = %s",
                    elapsedRealtime, lastPauseTime, (elapsedRealtime - lastPauseTime), Boolean.toString(isResumed));
            return isResumed;
        }
        return false;
    }

    // A pause of more than ten seconds starts a new session
    public boolean isSessionExpired() {
        // Before the first pause lastPauseTime is 0, so the gap equals the time since boot. The
        // first resume therefore counts as expired once the device has been up more than ten
        // seconds.
        return (SystemClock.elapsedRealtime() - lastPauseTime > 10000);
    }

    public boolean isFirstTimeUse() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREF_FIRST_TIME, true);
    }

    private static final String PREFS_NAME = "global_pref";
    private static final String PREF_PREVIOUS_SESSION_START = "pref_previous_session_start";
    private static final String PREF_PREVIOUS_SESSION_END = "pref_previous_session_end";
    private static final String PREF_FIRST_TIME = "pref_first_time";

    private void handleResume() {
        // Example: a pause at 50,000 ms and a resume at 52,500 give a 2,500 ms gap, which is not
        // expired but is resumed, so a resume event is sent. A resume at 61,000 gives 11,000 ms
        // and a new session. Gaps of 1,000 ms or less emit nothing.
        if (isSessionExpired()) {
            Timber.v("New session started");
            // The first session ever only clears the first-time flag. Later sessions report the
            // previous stored start and end before saveSessionStart overwrites the start.
            if (isFirstTimeUse()) {
                markFirstTimeUse();
            } else {
                logPreviousSession();
                AnalyticsLogger.logAppLanded("os_homescreen", null, "restart", null, null);
            }
            saveSessionStart();
            sessionEvents.onNext(new SessionEvent(SessionEvent.SESSION_STARTED));
            contentRepository.invalidate();
        } else if (isSessionResumed()) {
            Timber.v("Existing session resumed");
            AnalyticsLogger.logAppLanded("os_homescreen", null, "resume", null, null);
            sessionEvents.onNext(new SessionEvent(SessionEvent.SESSION_RESUMED));
        }
    }

    private void saveSessionStart() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(PREF_PREVIOUS_SESSION_START, lastResumeTime).apply();
    }

    private void saveSessionEnd() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(PREF_PREVIOUS_SESSION_END, lastPauseTime).apply();
    }

    private void markFirstTimeUse() {
        Timber.v("First time the user is running the app, updating flag");
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_FIRST_TIME, false).apply();
        AnalyticsLogger.logAppLanded("os_homescreen", null, "first_time_use", null, null);
    }

    private void logPreviousSession() {
        Timber.v("Logging previous session");
        // Both values are elapsed-realtime milliseconds, and a missing key reads as 0.
        AnalyticsLogger.logAppSessionCompleted(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(PREF_PREVIOUS_SESSION_START, 0),
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(PREF_PREVIOUS_SESSION_END, 0));
    }

    /**
     * Carries one of the two type constants defined below.
     */
    public static class SessionEvent {
        public static final int SESSION_STARTED = 1;
        public static final int SESSION_RESUMED = 2;

        private int type;

        public SessionEvent(int type) {
            this.type = type;
        }
    }
}
