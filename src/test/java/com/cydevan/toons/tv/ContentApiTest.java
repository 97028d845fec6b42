/*
 * Builds the provider graph by hand from the generated factories, against a fresh content server
 * started for each test, then exercises the channel repository, its local cache and the API
 * client. DoubleCheck makes the wrapped providers hand out one instance each, so the repository
 * and the test share a single local store. Results come through await(), which subscribes and
 * idles the main looper until the stream completes or fails. The server's recorded exchanges show
 * what each request sent and got back.
 */
package com.cydevan.toons.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.common.net.AccessTokenProvider;
import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.cydevan.toons.tv.di.AccessTokenProviderFactory;
import com.cydevan.toons.tv.di.AppModule;
import com.cydevan.toons.tv.di.ChannelApiClientFactory;
import com.cydevan.toons.tv.di.ChannelRepositoryFactory;
import com.cydevan.toons.tv.di.ContextFactory;
import com.cydevan.toons.tv.di.LocalStoreFactory;
import com.cydevan.toons.tv.di.MoshiFactory;
import com.cydevan.toons.tv.di.PlatformHelperFactory;
import com.cydevan.toons.tv.di.RemoteSourceFactory;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;
import com.cydevan.toons.tv.model.response.ChannelListResponse;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okio.Buffer;
import retrofit2.HttpException;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The content jobs through the graph's own objects, against the content server stand-in, with the
 * token from the native SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {
    /**
     * Matched as a prefix by exchanges(), so a query string would not stop a match.
     */
    private static final String CHANNELS = "/channel/2/apps/Toonstv/toonstv/channels/select";

    private ContentServer server;
    private AppModule module;
    private Provider<Context> context;
    private Provider<Moshi> moshi;
    private Provider<OkHttpClient.Builder> okHttpBuilder;
    private Provider<com.cydevan.toons.tv.data.local.ChannelRepository> localStore;
    private Provider<ChannelRepository> repository;
    private Provider<ChannelApiClient> apiClient;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start(new File("stubs/content"));
        // Set before the providers below are built, so the clients they make point at this test's
        // server.
        System.setProperty("toons.content.url", server.url());
        // Joined as DaggerAppComponent.initialize joins them.
        module = new AppModule(RuntimeEnvironment.getApplication());
        context = ContextFactory.create(module);
        // DoubleCheck.provider builds the wrapped object on the first get() and returns that same
        // object afterwards; the token provider and the OkHttp builder are not wrapped.
        Provider<CachePreferences> preferences = DoubleCheck.provider(PlatformHelperFactory.create(module, context));
        moshi = DoubleCheck.provider(MoshiFactory.create(module));
        localStore = DoubleCheck.provider(LocalStoreFactory.create(module, context, preferences, moshi));
        Provider<AccessTokenProvider> tokens = AccessTokenProviderFactory.create(module, context);
        okHttpBuilder = OkHttpBuilderFactory.create(new HttpClientModule());
        Provider<com.cydevan.toons.tv.data.remote.ChannelRepository> remote =
                DoubleCheck.provider(RemoteSourceFactory.create(module, context, tokens, okHttpBuilder, moshi));
        // The repository draws on the same local store the test reads, so the cache checks see
        // what it wrote.
        repository = DoubleCheck.provider(ChannelRepositoryFactory.create(module, localStore, remote, context));
        apiClient = DoubleCheck.provider(ChannelApiClientFactory.create(module, context, tokens, okHttpBuilder, moshi));
    }

    @After
    public void tearDown() {
        // Cleared so that the next test's setUp sets the URL of its own server.
        System.clearProperty("toons.content.url");
        server.stop();
    }

    @Test
    public void channelListLoadsFromServerAndIsCached() throws IOException {
        // The first onNext value is the list; await has already waited for the stream to end.
        List<Channel> channels = await(repository.get().getChannels()).getOnNextEvents().get(0);

        List<ContentServer.Exchange> posts = exchanges(CHANNELS);
        assertEquals(1, posts.size());
        assertFalse(posts.get(0).token.isEmpty());
        // Parses the body the server recorded with the app's own Moshi, so the comparison checks
        // the parsing end to end.
        ChannelListResponse served = moshi.get().adapter(ChannelListResponse.class)
                .fromJson(JsonReader.of(new Buffer().writeUtf8(posts.get(0).body)));
        assertEquals(served.getChannels(), channels);
        // The cache now holds the same list, and a second repository load is served from it: the
        // request count stays at 1.
        assertEquals(channels, await(localStore.get().getChannels()).getOnNextEvents().get(0));
        assertEquals(channels, await(repository.get().getChannels()).getOnNextEvents().get(0));
        assertEquals(1, exchanges(CHANNELS).size());

        // A new session invalidates the list: the next load asks the server again.
        localStore.get().invalidate();
        assertEquals(channels, await(repository.get().getChannels()).getOnNextEvents().get(0));
        assertEquals(2, exchanges(CHANNELS).size());
    }

    @Test
    public void channelIsFoundById() {
        // Relies on the content on disk having a channel with id featured that has a banner.
        Channel featured = await(repository.get().getChannel("featured")).getOnNextEvents().get(0);

        assertEquals("featured", featured.getId());
        assertNotNull(featured.getBanner());
    }

    @Test
    public void recommendationsForVideoLoad() {
        // Loads the recommendations for video c1-v1, with 160 as the second argument; the served
        // content answers with c1-v2 alone.
        List<Video> videos = await(apiClient.get().loadVideos("c1-v1", 160)).getOnNextEvents().get(0);

        List<String> ids = new ArrayList<>();
        for (Video video : videos) {
            ids.add(video.getId());
        }
        assertEquals(List.of("c1-v2"), ids);
        // The recorded status shows the request itself succeeded, not only the parsing.
        assertEquals(200, exchanges("/channel/2/apps/toonstv/toonstv/recommendations/videos/c1-v1/select").get(0).status);
    }

    @Test
    public void trackingUrlIsSentWithToken() {
        // Tracking returns no stream to await, so the loop below polls the server's records for up
        // to 10 s.
        apiClient.get().trackEvent(server.url() + "/track?video=c1-v1&type=START", "VideoPlaybackStarted");

        for (long end = System.currentTimeMillis() + 10000; exchanges("/track").isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
        }
        ContentServer.Exchange tracked = exchanges("/track").get(0);
        // The URL reaches the server as given, query string intact.
        assertEquals("/track?video=c1-v1&type=START", tracked.uri);
        assertEquals(200, tracked.status);
        assertFalse(tracked.token.isEmpty());
    }

    @Test
    public void requestWithoutTokenIsRefused() {
        // A token source that emits null, passed to the module's own provider method together with
        // the other shared parts.
        ChannelApiClient client = module.provideChannelApiClient(context.get(), () -> Observable.just((String) null),
                okHttpBuilder.get(), moshi.get());

        // The server refuses the request, and the stream fails with an HTTP exception carrying
        // 401.
        Throwable error = await(client.loadVideos("c1-v1", 160)).getOnErrorEvents().get(0);

        assertTrue(error instanceof HttpException);
        assertEquals(401, ((HttpException) error).code());
    }

    private List<ContentServer.Exchange> exchanges(String uriStart) {
        List<ContentServer.Exchange> found = new ArrayList<>();
        for (ContentServer.Exchange exchange : server.exchanges()) {
            // A prefix match, so /track also matches /track?video=c1-v1&type=START.
            if (exchange.uri.startsWith(uriStart)) {
                found.add(exchange);
            }
        }
        return found;
    }

    /**
     * Subscribes, then runs the main looper (where the token is fetched) until the stream ends.
     */
    private static <T> TestSubscriber<T> await(rx.Observable<T> stream) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        stream.subscribe(subscriber);
        // Stops on completion, on an error or after 10 s; after a timeout the subscriber comes
        // back without events, and the caller's get(0) fails.
        for (long end = System.currentTimeMillis() + 10000; subscriber.getCompletions() == 0
                && subscriber.getOnErrorEvents().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            // Blocks for up to 10 ms for the stream to end, giving background threads time between
            // looper runs.
            subscriber.awaitTerminalEvent(10, TimeUnit.MILLISECONDS);
        }
        return subscriber;
    }
}
