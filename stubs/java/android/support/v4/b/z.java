package android.support.v4.b;

import android.support.v4.app.FragmentActivity;

/**
 * android.support.v4.app.FragmentActivity under its shrunk name; its fragment manager answers to
 * the shrunk names too.
 */
public class z extends FragmentActivity {
    private ad fragmentManager;

    @Override
    public ad getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new ad(super.getSupportFragmentManager());
        }
        return fragmentManager;
    }
}
