/*
 * Checks that an activity reported to the session tracker's onActivityCreated becomes the one
 * Globals.getActivity hands back. The tracker is reached through getInstance with the test
 * application and a null second argument.
 */
package com.cydevan.toons.tv;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.cydevan.fusion.Globals;
import com.cydevan.toons.tv.model.SessionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToonsTvAppTest {

    @Test
    public void createdActivityReachesSdkThroughSessionTracker() {
        // get() without create() returns the activity object before any lifecycle call has run, so
        // the test reports its creation by hand.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        // The tracker is a process-wide singleton, registered with the first application only.
        SessionTracker.getInstance(RuntimeEnvironment.getApplication(), null).onActivityCreated(activity, null);

        // assertSame checks identity: Globals must hold the very object passed in, not an equal
        // copy.
        assertSame(activity, Globals.getActivity());
    }
}
