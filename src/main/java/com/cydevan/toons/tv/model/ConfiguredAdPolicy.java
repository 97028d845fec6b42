/*
 * An ad policy whose first-ad skip count and ad ratio come from SessionConfig, falling back to the
 * default policy's 1 and 2 whenever either value fails to parse.
 */
package com.cydevan.toons.tv.model;

import com.cydevan.hatchsdk.SessionConfig;

/**
 * This policy is initialised using values taken from
 * SessionConfig.
 */
public class ConfiguredAdPolicy extends DefaultAdPolicy implements AdPolicy {

    private SessionConfig config;

    public ConfiguredAdPolicy(SessionConfig config) {
        super();
        this.config = config;
    }

    @Override
    public boolean updateState(String placement, int channelVideoCount, int videosWatchedSinceAd, boolean noAds) {
        int firstAdSkipNumberOfVideos, videoAdsRatio;
        // Both values must parse; if only one does, neither is used.
        try {
            // Use default policy if ad config not available
            firstAdSkipNumberOfVideos = Integer.valueOf(config.get("channel.first_time_ad_skip_video_amount"));
            videoAdsRatio = Integer.valueOf(config.get("channel.videoAdsRatio"));
        } catch (NumberFormatException exc) {
            return super.updateState(placement, channelVideoCount, videosWatchedSinceAd, noAds);
        }
        // With "3" and "4", ChannelInterstitial is skipped while channelVideoCount < 3 or
        // videosWatchedSinceAd < 3.
        return super.evaluate(placement, channelVideoCount, videosWatchedSinceAd,
                firstAdSkipNumberOfVideos, noAds, videoAdsRatio);
    }
}
