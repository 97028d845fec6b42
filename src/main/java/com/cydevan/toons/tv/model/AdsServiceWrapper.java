/*
 * Wraps an AdsService so that showing and refreshing ads follow a per-placement state machine
 * driven by the service's own state callbacks. placementStates holds the wrapper's view of each
 * placement, starting at STATE_NOT_REFRESHABLE for the two channel placements, and internalStates
 * holds the last state the service reported. refresh only forwards to the service when the
 * reported state is settled and the placement wants a refresh; otherwise it records
 * STATE_REQUIRE_REFRESH, and WeakStateListener replays that refresh on the next settled callback.
 * showAd forwards only for a STATE_REFRESHABLE placement, while the remaining calls pass straight
 * through.
 */
package com.cydevan.toons.tv.model;

import android.support.v4.util.ArrayMap;

import com.cydevan.hatchsdk.AdsService;
import com.cydevan.hatchsdk.StringParameters;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class AdsServiceWrapper implements AdsService {

    /**
     * These are the wrapper-side states; isRefreshSettled also compares the service's reported
     * ints against the values 0 and 3 defined here.
     */
    private static final int STATE_NOT_REFRESHABLE = 0;
    private static final int STATE_REFRESHABLE = 1;
    private static final int STATE_REQUIRE_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private AdsService adsService;
    private ArrayMap<String, Integer> placementStates = new ArrayMap<>(2);
    /**
     * Stays empty until the service first reports, so before that isRefreshSettled is false and
     * every refresh is deferred.
     */
    private ArrayMap<String, Integer> internalStates = new ArrayMap<>(2);

    public AdsServiceWrapper(AdsService adsService) {
        this.adsService = adsService;
        // The listener is registered here, before any refresh can be called, because deferred
        // refreshes are only replayed from its callbacks.
        this.adsService.setAdStateListener(new WeakStateListener(this));
        placementStates.put("ChannelInterstitial", STATE_NOT_REFRESHABLE);
        placementStates.put("ChannelMidroll", STATE_NOT_REFRESHABLE);
    }

    /**
     * Retargets both channel placements with a single channel key; with refresh true, each
     * placement is either refreshed now or, if it isn't settled yet, marked for a deferred
     * refresh.
     */
    public void changeTargetingChannel(String id, boolean refresh) {
        Timber.v("changeTargetingChannel(): Changing ad targeting params to channel: %s", id);
        Map<String, String> channel = new HashMap<>();
        channel.put("channel", id);
        setAdTargetingParams("ChannelInterstitial", new StringParameters(channel));
        setAdTargetingParams("ChannelMidroll", new StringParameters(channel));
        if (refresh) {
            refresh("ChannelInterstitial");
            refresh("ChannelMidroll");
        }
    }

    @Override
    public void startAdsSession() {
        Timber.v("startAdsSession(): Starting ads session");
        adsService.startAdsSession();
    }

    @Override
    public void addPlacement(String placement) {
        Timber.v("addPlacement(): Adding placement %s", placement);
        adsService.addPlacement(placement);
    }

    @Override
    public boolean showAd(String placement) {
        boolean handled = false;
        // A placement missing from placementStates returns false without logging; a known
        // placement in any state other than STATE_REFRESHABLE logs and returns false.
        if (placementStates.get(placement) != null && placementStates.get(placement) == STATE_REFRESHABLE) {
            Timber.v("showAd(): Attempting to show ad for placement %s state: %s", placement, stateName(placementStates.get(placement)));
            handled = adsService.showAd(placement);
        } else if (placementStates.get(placement) != null) {
            Timber.v("showAd(): for placement: %s with state: %s has failed", placement, stateName(placementStates.get(placement)));
        }

        return handled;
    }

    @Override
    public void hideAd(String placement) {
        adsService.hideAd(placement);
    }

    @Override
    public void setAdTargetingParams(String placement, StringParameters stringParameters) {
        adsService.setAdTargetingParams(placement, stringParameters);
    }

    @Override
    public void setAdStateListener(Handlers handlers) {
        // Always throws, because the constructor installed WeakStateListener and the state
        // tracking depends on receiving its callbacks.
        throw new UnsupportedOperationException("AdsManager has its own AdStateListener implementation and doesn't support adding more listeners");
    }

    @Override
    public void setAdTrackingParams(String placement, StringParameters stringParameters) {
        adsService.setAdTrackingParams(placement, stringParameters);
    }

    @Override
    public synchronized void refresh(String placement) {
        // isRefreshSettled is checked first, so needsRefresh only runs once the service has
        // reported. Example: after a report of 0, a placement at STATE_REQUIRE_REFRESH passes both
        // checks, becomes STATE_REFRESHING and the service refreshes it; a second call while it is
        // STATE_REFRESHING fails needsRefresh and is deferred.
        if (isRefreshSettled(placement) && needsRefresh(placement)) {
            Timber.v("refresh(): Attempting to refresh ad for placement %s current state: %s", placement, stateName(placementStates.get(placement)));
            placementStates.put(placement, STATE_REFRESHING);
            Timber.v("refresh(): changed state to %s", stateName(placementStates.get(placement)));
            adsService.refresh(placement);
        } else {
            // This also overwrites STATE_NOT_REFRESHABLE, so any refused call is remembered until
            // the next settled callback.
            placementStates.put(placement, STATE_REQUIRE_REFRESH);
            Timber.v("refresh(): Unable to call refresh(). Placement in wrong state. Deferring call to refresh() and changing  %s state to: %s", placement, stateName(placementStates.get(placement)));
        }
    }

    /**
     * Used only for log messages; a value outside the four constants gives "Invalid state!".
     */
    private static String stateName(int state) {
        String stateName;
        switch (state) {
            case STATE_NOT_REFRESHABLE:
                stateName = "STATE_NOT_REFRESHABLE";
                break;
            case STATE_REFRESHABLE:
                stateName = "STATE_REFRESHABLE";
                break;
            case STATE_REQUIRE_REFRESH:
                stateName = "STATE_REQUIRE_REFRESH";
                break;
            case STATE_REFRESHING:
                stateName = "STATE_REFRESHING";
                break;
            default:
                stateName = "Invalid state!";
        }
        return stateName;
    }

    private boolean needsRefresh(String placement) {
        boolean needsRefresh = false;
        // Unboxing throws NullPointerException for a placement absent from placementStates.
        int currentState = placementStates.get(placement);
        if (currentState == STATE_REFRESHABLE || currentState == STATE_REQUIRE_REFRESH) {
            needsRefresh = true;
        }
        return needsRefresh;
    }

    /**
     * Settled means the service last reported 3 or 0; a placement with no report yet counts as not
     * settled.
     */
    private boolean isRefreshSettled(String placement) {
        boolean isSettled = false;
        if (internalStates.containsKey(placement)) {
            int internalState = internalStates.get(placement);
            isSettled = internalState == STATE_REFRESHING || internalState == STATE_NOT_REFRESHABLE;
        }
        return isSettled;
    }


    /**
     * Holds the wrapper weakly, so the service's reference to this listener doesn't keep the
     * wrapper alive; once the wrapper is collected, callbacks only log.
     */
    private static class WeakStateListener implements AdsService.Handlers {
        private WeakReference<AdsServiceWrapper> manager;
        /**
         * Serialises callbacks on this listener; it is a separate monitor from the wrapper's, and
         * refresh called inside it takes the wrapper's monitor as well.
         */
        private final Object lock = new Object();

        private WeakStateListener(AdsServiceWrapper manager) {
            this.manager = new WeakReference<>(manager);
        }

        @Override
        public void onStateChanged(String placement, int state) {
            AdsServiceWrapper manager = this.manager.get();
            Timber.v("onStateChanged(): %s changed internal state to: %d", placement, state);
            if (manager != null) {
                synchronized (lock) {
                    // The reported state is stored first because isRefreshSettled below reads it.
                    manager.internalStates.put(placement, state);
                    // Unboxing throws NullPointerException for a placement the wrapper never
                    // registered.
                    int placementState = manager.placementStates.get(placement);
                    if (manager.isRefreshSettled(placement)) {
                        // A deferred request is replayed now; refresh then moves
                        // STATE_REQUIRE_REFRESH to STATE_REFRESHING and calls the service.
                        if (placementState == STATE_REQUIRE_REFRESH) {
                            Timber.v("onStateChanged(): Placement [%s] was asked to be refreshed [state = %s]. Calling refresh()", placement, stateName(state));
                            manager.refresh(placement);
                        } else {
                            // Any other wrapper state, such as STATE_REFRESHING or
                            // STATE_NOT_REFRESHABLE, becomes STATE_REFRESHABLE once the service
                            // reports a settled state.
                            manager.placementStates.put(placement, STATE_REFRESHABLE);
                        }
                    } else if (placementState == STATE_REFRESHABLE) {
                        // An unsettled report withdraws showability; STATE_REQUIRE_REFRESH and
                        // STATE_REFRESHING are left unchanged.
                        manager.placementStates.put(placement, STATE_NOT_REFRESHABLE);
                    }
                }

                Timber.v("onStateChanged(): Changed state for placement %s with state: %s", placement, stateName(manager.placementStates.get(placement)));
            }
        }
    }
}
