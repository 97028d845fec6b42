package android.support.v4.b;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

/**
 * android.support.v4.app.ActivityOptionsCompat under its shrunk name.
 */
public final class h {
    private final ActivityOptionsCompat options;

    private h(ActivityOptionsCompat options) {
        this.options = options;
    }

    /** makeCustomAnimation */
    public static h a(Context context, int enterResId, int exitResId) {
        return new h(ActivityOptionsCompat.makeCustomAnimation(context, enterResId, exitResId));
    }

    /** toBundle */
    public Bundle a() {
        return options.toBundle();
    }
}
