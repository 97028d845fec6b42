package com.cydevan.toons.tv.model;

/**
 * This class can be used directly when there is no
 * specific ads config available from SessionConfig.
 */
public class DefaultAdPolicy implements AdPolicy {

    protected int state;

    @Override
    public boolean updateState(String channelId, int channelVideoCount, int videosWatchedSinceAd, boolean getNewAd) {
        // Defaults: the first ad comes after 1 channel video, with an ad ratio of 2.
        return evaluate(channelId,
                channelVideoCount,
                videosWatchedSinceAd,
                1,
                getNewAd,
                2);
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Returns true exactly when state is assigned, and getNewAd always sets 1. Otherwise only
     * ChannelInterstitial changes state. With the defaults, a channelVideoCount of 0 gives 4, then
     * a videosWatchedSinceAd of 0 gives 2 (0 < 2 - 1), and a value of 1 returns false.
     */
    protected boolean evaluate(String channelId, int channelVideoCount, int videosWatchedSinceAd,
                               int firstAdSkipNumberOfVideos, boolean getNewAd, int videoAdsRatio) {
        boolean doRefetchAds = true;
        if (getNewAd) {
            state = 1;
        } else {
            // A null channelId throws NullPointerException here when getNewAd is false.
            if (channelId.equals("ChannelInterstitial")) {
                if (channelVideoCount < firstAdSkipNumberOfVideos) {
                    state = 4;
                    return doRefetchAds;
                }
                if (videosWatchedSinceAd < videoAdsRatio - 1) {
                    state = 2;
                    return doRefetchAds;
                }
            }
            doRefetchAds = false;
        }

        return doRefetchAds;
    }
}
