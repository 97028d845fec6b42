/*
 * Passes the host activity's resume and pause on to every registered ad adapter, and forwards the
 * current activity to Globals. Adapters join the set from the AdsSdkBase constructor. The set
 * holds them weakly, so an adapter that nothing else references drops out once it is collected,
 * with no unregister call. register, onResume and onPause share the class lock, so a registration
 * never lands in the middle of a fan-out.
 */
package com.cydevan.rcs;

import android.app.Activity;
import android.content.Intent;

import com.cydevan.fusion.Globals;
import com.cydevan.rcs.ads.AdsSdkBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Java side of the ad runtime: HatchSdk hands it the current activity and the activity's
 * lifecycle, which it passes on to every ad-network adapter still alive.
 */
public final class Application {
    /**
     * Backed by a WeakHashMap, so membership goes by equals and hashCode, and registering the same
     * adapter twice adds nothing.
     */
    private static final Set<AdsSdkBase> adapters = Collections.newSetFromMap(new WeakHashMap<>());

    private Application() {
    }

    public static synchronized void register(AdsSdkBase adapter) {
        adapters.add(adapter);
    }

    /**
     * Not synchronized and touches no adapter; it only replaces the activity that Globals hands
     * out.
     */
    public static void setActivity(Activity activity) {
        Globals.setActivity(activity);
    }

    public static synchronized void onResume() {
        // Iterates over a snapshot copy, because a weak set can lose collected entries between
        // accesses.
        for (AdsSdkBase adapter : new ArrayList<>(adapters)) {
            adapter.onResume();
        }
    }

    public static synchronized void onPause() {
        for (AdsSdkBase adapter : new ArrayList<>(adapters)) {
            adapter.onPause();
        }
    }

    /**
     * The adapters outlive a single activity, so nothing is released here.
     */
    public static void onDestroy() {
    }

    /**
     * No adapter starts an activity for a result, so there is nothing to hand on.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
