package com.cydevan.toons.tv.model;

public interface AdPolicy {


    /**
     * Updates the ad state for a placement.
     * @return true if a new state was set
     */
    boolean updateState(String placement, int channelVideoCount, int videosWatchedSinceAd, boolean noAds);


    /**
     * Returns the last state set by updateState. It stays unchanged when updateState returned
     * false.
     */
    int getState();
}
