package com.google.android.libraries.cast.companionlibrary.cast;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the Cast Companion Library's VideoCastManager: a plain cast manager that never
 * finds a device. The route button stays hidden, mini controllers stay hidden, consumers are kept
 * and told of a connection only when a caller outside reports one (onApplicationConnected, what
 * the library calls once a device's receiver app is up), and media can't be loaded without one.
 */
public final class VideoCastManager extends BaseCastManager {
    private static VideoCastManager instance;

    private final Set<MiniController> miniControllers = new CopyOnWriteArraySet<>();
    private final Set<VideoCastConsumerImpl> consumers = new CopyOnWriteArraySet<>();
    private int uiCounter;
    private boolean connected;
    private List<String> queue = new ArrayList<>();
    private int queueIndex;

    private VideoCastManager() {
    }

    public static synchronized VideoCastManager getInstance() {
        // Built on first use here; the library's getInstance throws until initialize has set up
        // the instance.
        if (instance == null) {
            instance = new VideoCastManager();
        }
        return instance;
    }

    /** A receiver app came up on a device: the consumers are told, and media can be loaded. */
    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
        // Mini controllers already added stay hidden; only those added after this call are shown.
        connected = true;
        for (VideoCastConsumerImpl consumer : consumers) {
            consumer.onApplicationConnected(appMetadata, sessionId, wasLaunched);
        }
    }

    public void disconnect() {
        // Consumers are not told of the disconnect, unlike the library, which notifies them.
        connected = false;
        queue = new ArrayList<>();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** The route button is shown only when a cast route is found, which never happens here. */
    public MenuItem addMediaRouterButton(Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        item.setVisible(false);
        return item;
    }

    /** Counts the visible cast-aware screens; the real manager scans for routes while it is above 0. */
    public synchronized void incrementUiCounter() {
        uiCounter++;
    }

    public synchronized void decrementUiCounter() {
        uiCounter--;
    }

    /** Volume keys go to a connected device only. */
    public boolean onDispatchVolumeKeyEvent(KeyEvent event, double volumeIncrement) {
        // Reports the key as handled while connected but changes no volume, unlike the library.
        return isConnected();
    }

    public void addMiniController(MiniController miniController) {
        miniController.setVisibility(isConnected() ? View.VISIBLE : View.GONE);
        miniControllers.add(miniController);
    }

    public void removeMiniController(MiniController miniController) {
        miniControllers.remove(miniController);
    }

    public void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.add(consumer);
    }

    public void removeVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.remove(consumer);
    }

    /**
     * The library's queueLoad, with each queue item given as its stream URL: plays the queue from
     * startIndex at positionMs on the connected device. Here the device only keeps the queue.
     */
    public void queueLoad(List<String> streamUrls, int startIndex, int positionMs) {
        if (!connected) {
            throw new IllegalStateException("No cast device is connected");
        }
        queue = new ArrayList<>(streamUrls);
        queueIndex = startIndex;
    }

    /** The stream URLs the device was given, and the index of the one it plays. */
    public List<String> getQueue() {
        return queue;
    }

    public int getQueueIndex() {
        return queueIndex;
    }
}
