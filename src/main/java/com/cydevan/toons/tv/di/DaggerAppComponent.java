/*
 * Wires the whole dependency graph. initialize() builds one provider per dependency from AppModule
 * and HttpClientModule and wraps most of them in DoubleCheck, so each is created on the first
 * get() and reused after that. It then builds one MembersInjector per target type from those
 * providers. The public inject methods forward to these injectors, and channelApiClient() reads
 * the cached client. Fields are assigned only during construction, and the Builder is the only way
 * to create the component.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.HttpClientModule;
import com.cydevan.toons.tv.OkHttpBuilderFactory;
import com.cydevan.toons.tv.common.net.AccessTokenProvider;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.cydevan.toons.tv.model.AdPolicy;
import com.cydevan.toons.tv.model.AdsServiceWrapper;
import com.cydevan.toons.tv.model.SessionTracker;
import com.cydevan.toons.tv.model.SessionTrackerMembersInjector;
import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.data.local.ChannelRepository;
import com.cydevan.toons.tv.data.local.HistoryRepository;
import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.views.BaseChannelFragment;
import com.cydevan.toons.tv.views.CastVideoPlayer;
import com.cydevan.toons.tv.views.ChannelFragmentMembersInjector;
import com.cydevan.toons.tv.views.ChannelsFragment;
import com.cydevan.toons.tv.views.ChannelsFragment2;
import com.cydevan.toons.tv.views.ChannelsFragmentInjector;
import com.cydevan.toons.tv.views.DetailsViewInjector;
import com.cydevan.toons.tv.views.IndividualChannelFragment;
import com.cydevan.toons.tv.views.IndividualChannelInjector;
import com.cydevan.toons.tv.views.NavigationView;
import com.cydevan.toons.tv.views.NavigationViewInjector;
import com.cydevan.toons.tv.views.PlaybackViewInjector;
import com.cydevan.toons.tv.views.PlayerView;
import com.cydevan.toons.tv.views.PlayerViewInjector;
import com.cydevan.toons.tv.views.PostRecommendationActivity;
import com.cydevan.toons.tv.views.PostRecommendationInjector;
import com.cydevan.toons.tv.views.VideoActivity;
import com.cydevan.toons.tv.views.VideoActivityMembersInjector;
import com.cydevan.toons.tv.views.VideoPlaybackFragment;
import com.cydevan.toons.tv.views.VideoPlaybackMembersInjector;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Injector field names do not always match their target types: playbackViewInjector serves
     * ChannelsFragment2 and channelModelProvider injects SessionTracker. Follow the types when
     * tracing a dependency.
     */
    private MembersInjector<ChannelsFragment> channelsFragmentInjector;
    private MembersInjector<BaseChannelFragment> channelsViewInjector;
    private MembersInjector<NavigationView> navigationViewInjector;
    private MembersInjector<ChannelsFragment2> playbackViewInjector;
    private MembersInjector<IndividualChannelFragment> individualChannelInjector;
    private MembersInjector<VideoPlaybackFragment> videoPlaybackInjector;
    private MembersInjector<PlayerView> playerViewInjector;
    private MembersInjector<SessionTracker> channelModelProvider;
    private MembersInjector<PostRecommendationActivity> recommendationInjector;
    private MembersInjector<CastVideoPlayer> detailsViewInjector;
    private MembersInjector<VideoActivity> videoActivityInjector;
    /**
     * Providers are kept in fields so that injectors and later providers built in initialize()
     * receive the same provider objects, which lets one DoubleCheck cache serve every consumer.
     */
    private Provider<AdsServiceWrapper> adsModelProvider;
    private Provider<Context> contextProvider;
    private Provider<CachePreferences> platformHelperProvider;
    private Provider<Moshi> moshiProvider;
    private Provider<ChannelRepository> localStoreProvider;
    private Provider<AccessTokenProvider> accessTokenProviderProvider;
    private Provider<OkHttpClient.Builder> okHttpBuilderProvider;
    private Provider<com.cydevan.toons.tv.data.remote.ChannelRepository> remoteSourceProvider;
    private Provider<com.cydevan.toons.tv.data.ChannelRepository> repositoryProvider;
    private Provider<AdPolicy> sessionModelProvider;
    private Provider<HistoryRepository> preferenceStoreProvider;
    private Provider<ScheduleRepository> channelDataSourceProvider;
    private Provider<ChannelApiClient> apiClientProvider;

    private DaggerAppComponent(Builder builder) {
        // The builder can only arrive through build(), and this check is skipped entirely unless
        // assertions are enabled.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each provider must be assigned before any factory or injector that takes
     * it is created, because create() captures the field's current value. Moving a line above its
     * dependency would pass null.
     */
    private void initialize(final Builder builder) {
        // Some factories go through DoubleCheck.provider and some do not. The unwrapped ones
        // (context, access token, OkHttp builder, ad policy) run their module method again on
        // every get() call.
        this.adsModelProvider = DoubleCheck.provider(AdsModelFactory.create(builder.appModule));
        // ChannelsFragment needs only the cached ads wrapper. It is the same instance given to the
        // navigation, ChannelsFragment2, video playback and recommendation injectors.
        this.channelsFragmentInjector = ChannelsFragmentInjector.create(adsModelProvider);
        this.contextProvider = ContextFactory.create(builder.appModule);
        this.platformHelperProvider = DoubleCheck.provider(PlatformHelperFactory.create(builder.appModule, contextProvider));
        this.moshiProvider = DoubleCheck.provider(MoshiFactory.create(builder.appModule));
        // The local store is cached and shared by the combined repository and the SessionTracker
        // injector. It receives the cached CachePreferences and Moshi.
        this.localStoreProvider = DoubleCheck.provider(LocalStoreFactory.create(builder.appModule, this.contextProvider, platformHelperProvider, moshiProvider));
        this.accessTokenProviderProvider = AccessTokenProviderFactory.create(builder.appModule, contextProvider);
        this.okHttpBuilderProvider = OkHttpBuilderFactory.create(builder.toonsModule);
        // The remote source and apiClientProvider both end in AppModule.provideChannelApiClient,
        // but through separate DoubleCheck wrappers. They are therefore two distinct
        // ChannelApiClient objects, each built with its own token provider and OkHttp client.
        this.remoteSourceProvider = DoubleCheck.provider(RemoteSourceFactory.create(builder.appModule, contextProvider, accessTokenProviderProvider, okHttpBuilderProvider, moshiProvider));
        this.repositoryProvider = DoubleCheck.provider(ChannelRepositoryFactory.create(builder.appModule, localStoreProvider, remoteSourceProvider, contextProvider));
        this.channelsViewInjector = ChannelFragmentMembersInjector.create(repositoryProvider);
        this.navigationViewInjector = NavigationViewInjector.create(repositoryProvider, adsModelProvider);
        this.playbackViewInjector = PlaybackViewInjector.create(adsModelProvider, repositoryProvider);
        this.individualChannelInjector = IndividualChannelInjector.create(repositoryProvider);
        // Not wrapped, so each get() on this provider builds a new ConfiguredAdPolicy.
        this.sessionModelProvider = SessionModelFactory.create(builder.appModule);
        this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(builder.appModule, contextProvider));
        // The video playback injector takes the cached CachePreferences, the same instance the
        // local store was given, along with the cached history store.
        this.videoPlaybackInjector = VideoPlaybackMembersInjector.create(adsModelProvider, sessionModelProvider, platformHelperProvider, preferenceStoreProvider);
        // The schedule repository is cached and shared by the player view, recommendation, video
        // activity and cast player injectors.
        this.channelDataSourceProvider = DoubleCheck.provider(ChannelDataSourceFactory.create(builder.appModule, preferenceStoreProvider, repositoryProvider));
        this.playerViewInjector = PlayerViewInjector.create(channelDataSourceProvider);
        this.apiClientProvider = DoubleCheck.provider(ChannelApiClientFactory.create(builder.appModule, contextProvider, accessTokenProviderProvider, okHttpBuilderProvider, moshiProvider));
        this.recommendationInjector = PostRecommendationInjector.create(apiClientProvider, channelDataSourceProvider, adsModelProvider);
        this.videoActivityInjector = VideoActivityMembersInjector.create(channelDataSourceProvider);
        this.detailsViewInjector = DetailsViewInjector.create(channelDataSourceProvider);
        // SessionTracker receives only the local store, so it holds the same ChannelCache instance
        // that was passed to the combined repository.
        this.channelModelProvider = SessionTrackerMembersInjector.create(localStoreProvider);
    }

    @Override
    public void injectChannelsFragment(ChannelsFragment target) {
        channelsFragmentInjector.injectMembers(target);
    }

    @Override
    public void injectChannelsView(BaseChannelFragment target) {
        channelsViewInjector.injectMembers(target);
    }

    @Override
    public void injectPlaybackView(NavigationView target) {
        navigationViewInjector.injectMembers(target);
    }

    @Override
    public void injectChannelsFragment2(ChannelsFragment2 target) {
        playbackViewInjector.injectMembers(target);
    }

    @Override
    public void injectIndividualChannelFragment(IndividualChannelFragment target) {
        individualChannelInjector.injectMembers(target);
    }

    @Override
    public void injectVideoPlaybackFragment(VideoPlaybackFragment target) {
        videoPlaybackInjector.injectMembers(target);
    }

    @Override
    public void injectPlayerView(PlayerView target) {
        playerViewInjector.injectMembers(target);
    }

    @Override
    public void injectPostRecommendationActivity(PostRecommendationActivity activity) {
        recommendationInjector.injectMembers(activity);
    }

    @Override
    public void injectVideoActivity(VideoActivity video) {
        videoActivityInjector.injectMembers(video);
    }

    @Override
    public ChannelApiClient channelApiClient() {
        // The first call builds the client, and later calls return the same object.
        return apiClientProvider.get();
    }

    @Override
    public void injectDetailsView(CastVideoPlayer playerActivity) {
        detailsViewInjector.injectMembers(playerActivity);
    }

    @Override
    public void injectSessionTracker(SessionTracker detailsFragment) {
        this.channelModelProvider.injectMembers(detailsFragment);
    }

    public static final class Builder {
        private AppModule appModule;
        private HttpClientModule toonsModule;

        private Builder() {
        }

        /**
         * build() fails fast with IllegalStateException if setAppModule was never called, and uses
         * a default HttpClientModule if none was set, so the component always has both modules.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (toonsModule == null) {
                this.toonsModule = new HttpClientModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder setAppModule(AppModule appModule) {
            // A null module throws a NullPointerException here, when the builder is configured,
            // rather than later in build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

    }
}
