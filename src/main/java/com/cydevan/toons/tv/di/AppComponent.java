/*
 * Declares what the dependency graph offers callers. Each inject method fills the members of one
 * screen, player or tracker type, and channelApiClient() hands out the API client directly.
 * DaggerAppComponent implements it, and each method here forwards to one injector or provider
 * built there.
 */
package com.cydevan.toons.tv.di;

import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.cydevan.toons.tv.model.SessionTracker;
import com.cydevan.toons.tv.views.BaseChannelFragment;
import com.cydevan.toons.tv.views.CastVideoPlayer;
import com.cydevan.toons.tv.views.ChannelsFragment;
import com.cydevan.toons.tv.views.ChannelsFragment2;
import com.cydevan.toons.tv.views.IndividualChannelFragment;
import com.cydevan.toons.tv.views.NavigationView;
import com.cydevan.toons.tv.views.PlayerView;
import com.cydevan.toons.tv.views.PostRecommendationActivity;
import com.cydevan.toons.tv.views.VideoActivity;
import com.cydevan.toons.tv.views.VideoPlaybackFragment;

public interface AppComponent {

    void injectChannelsFragment(ChannelsFragment target);

    void injectChannelsView(BaseChannelFragment target);

    void injectPlaybackView(NavigationView target);

    void injectChannelsFragment2(ChannelsFragment2 target);

    void injectIndividualChannelFragment(IndividualChannelFragment target);

    void injectVideoPlaybackFragment(VideoPlaybackFragment target);

    void injectPlayerView(PlayerView target);

    void injectPostRecommendationActivity(PostRecommendationActivity activity);

    void injectVideoActivity(VideoActivity video);

    /**
     * In DaggerAppComponent this comes from a DoubleCheck-wrapped provider, so repeated calls
     * return the same ChannelApiClient.
     */
    ChannelApiClient channelApiClient();

    void injectDetailsView(CastVideoPlayer playerActivity);

    void injectSessionTracker(SessionTracker detailsFragment);

}
