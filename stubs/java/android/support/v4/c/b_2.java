package android.support.v4.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * android.support.v4.content.ContextCompat under its shrunk name.
 */
public final class b_2 {
    private b_2() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getColor */
    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
