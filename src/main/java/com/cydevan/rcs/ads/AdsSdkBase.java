/*
 * Every adapter registers itself with Application in this constructor, so constructing a subclass
 * is enough to make it receive the activity's onResume and onPause. Everything else is the
 * abstract contract each adapter implements.
 */
package com.cydevan.rcs.ads;

import com.cydevan.rcs.Application;

import java.util.HashMap;

/**
 * Base of the ad-network adapters that the native ad mediation creates by createSdk and drives
 * through load, poke, show, hide and destroy; each adapter reports back through m_listener.
 */
public abstract class AdsSdkBase {

    /**
     * What an adapter reports to the ad mediation.
     */
    public interface Listener {
        void onAdReady(boolean ready);

        void onAdShown();

        void onAdHidden(boolean completed);

        void onClick();
    }

    /**
     * Never assigned by this base class, so it is null until something outside sets it.
     */
    Listener m_listener;

    protected AdsSdkBase() {
        // Runs before the subclass constructor body, so the adapter is already in Application's
        // set while its own fields are still unset.
        Application.register(this);
    }

    abstract void load(HashMap<String, String> params);

    abstract void poke();

    abstract void show();

    abstract void hide();

    abstract void destroy();

    public abstract void onResume();

    public abstract void onPause();
}
