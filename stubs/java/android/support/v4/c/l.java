package android.support.v4.c;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * android.support.v4.content.LocalBroadcastManager under its shrunk name.
 */
public final class l {
    private final LocalBroadcastManager manager;

    private l(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance */
    public static l a(Context context) {
        return new l(LocalBroadcastManager.getInstance(context));
    }

    /** sendBroadcast */
    public boolean a(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
