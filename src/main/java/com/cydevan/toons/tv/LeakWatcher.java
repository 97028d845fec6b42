/*
 * Keeps weak references to released fragments and players. For each new one it first prunes the
 * references the collector has already cleared, then logs how many survive, then records the new
 * object, so the logged count never includes the object just passed in.
 */
package com.cydevan.toons.tv;

import android.support.v4.app.Fragment;

import com.cydevan.toons.tv.widget.VideoPlayerController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Watches objects that are done with and should be garbage collected: each is held weakly, and
 * every new one logs how many of the earlier ones are still in memory.
 */
public class LeakWatcher {
    /**
     * Holds only weak references, so being listed here never keeps an object alive. Only watch
     * touches the list, and it does so under the instance lock.
     */
    private final List<WeakReference<Object>> released = new ArrayList<>();

    public void onFragmentDestroyed(Fragment fragment) {
        watch(fragment);
    }

    public void onPlayerReleased(VideoPlayerController player) {
        watch(player);
    }

    private synchronized void watch(Object object) {
        // Removes entries through the iterator, which avoids a ConcurrentModificationException
        // while pruning.
        for (Iterator<WeakReference<Object>> it = released.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        // Example: with three earlier objects of which one has been collected, this logs 2, and
        // the new object then becomes the third entry.
        Timber.d("Released %s; %d released objects still in memory", object, released.size());
        released.add(new WeakReference<>(object));
    }
}
