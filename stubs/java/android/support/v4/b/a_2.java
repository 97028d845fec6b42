package android.support.v4.b;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * android.support.v4.app.ActivityCompat under its shrunk name.
 */
public class a_2 extends ActivityCompat {

    /**
     * ActivityCompat.OnRequestPermissionsResultCallback under its shrunk name.
     */
    public interface a_3 extends ActivityCompat.OnRequestPermissionsResultCallback {
    }

    protected a_2() {
    }

    /** requestPermissions */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
