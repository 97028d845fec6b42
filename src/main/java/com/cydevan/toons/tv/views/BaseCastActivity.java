/*
 * Base activity that ties a Cast manager to the activity lifecycle. It fetches the
 * VideoCastManager singleton on create and again on resume, and adds a cast route button to the
 * options menu. It counts visible UI by incrementing on resume and decrementing on pause, so the
 * two calls stay paired. Volume keys are offered to the cast manager first.
 */
package com.cydevan.toons.tv.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.cydevan.Toons.tv.R;

public abstract class BaseCastActivity extends BaseToonsActivity {

    private VideoCastManager castManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both operands are the same constant, so the Play services check runs on every create.
        if ("GooglePlay".equals("GooglePlay")) {
            BaseCastManager.checkGooglePlayServices(this);
        }

        castManager = VideoCastManager.getInstance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add Media Router button for selecting a cast route
        castManager.addMediaRouterButton(menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        castManager = VideoCastManager.getInstance();
        castManager.incrementUiCounter();
    }

    @Override
    protected void onPause() {
        super.onPause();

        castManager.decrementUiCounter();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the cast manager does not take the volume key (step 0.05), the event goes through
        // normal dispatch. Otherwise it is consumed here.
        if (!castManager.onDispatchVolumeKeyEvent(event, 0.05) ) {
            return super.dispatchKeyEvent(event);
        }

        return true;
    }
}
