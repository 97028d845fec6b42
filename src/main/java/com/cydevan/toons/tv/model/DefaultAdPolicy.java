package com.cydevan.toons.tv.model;

/**
 * This class can be used directly when there is no
 * specific ads config available from SessionConfig.
 */
public class DefaultAdPolicy implements AdPolicy {

    protected int state;

    @Override
    public boolean updateState(String placement, int channelVideoCount, int videosWatchedSinceAd, boolean noAds) {
        // Defaults: the first ad comes after 1 channel video, with an ad ratio of 2.
        return evaluate(placement,
                channelVideoCount,
                videosWatchedSinceAd,
                1,
                noAds,
                2);
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Returns true exactly when state is assigned, and noAds always sets 1. Otherwise only
     * ChannelInterstitial changes state. With the defaults, a channelVideoCount of 0 gives 4, then
     * a videosWatchedSinceAd of 0 gives 2 (0 < 2 - 1), and a value of 1 returns false.
     */
    protected boolean evaluate(String placement, int channelVideoCount, int videosWatchedSinceAd,
                               int firstAdSkipNumberOfVideos, boolean noAds, int videoAdsRatio) {
        boolean skipAd = true;
        if (noAds) {
            state = 1;
        } else {
            // A null placement throws NullPointerException here when noAds is false.
            if (placement.equals("ChannelInterstitial")) {
                if (channelVideoCount < firstAdSkipNumberOfVideos) {
                    state = 4;
                    return skipAd;
                }
                if (videosWatchedSinceAd < videoAdsRatio - 1) {
                    state = 2;
                    return skipAd;
                }
            }
            skipAd = false;
        }

        return skipAd;
    }
}
