/*
 * Checks ChannelCache, which keeps the channel list both in memory and in a file written through
 * the app's Moshi, with its lifetime taken from CachePreferences. newCache builds instances on the
 * one shared context and prefs, so a second instance sees only what the first wrote to disk. empty
 * tells an observable that completes with no item apart from one that emits.
 */
package com.cydevan.toons.tv.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.di.AppModule;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Fixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CachePreferences prefs = new CachePreferences(context);
    private List<Channel> channels;

    @Before
    public void setUp() throws Exception {
        channels = Fixtures.channels();
    }

    private ChannelCache newCache() {
        return new ChannelCache(context, prefs, new AppModule(context).provideMoshi());
    }

    /**
     * isEmpty emits a single boolean once the source completes, and blocking on it turns "no
     * cached value" into false or true.
     */
    private static boolean empty(rx.Observable<?> observable) {
        return observable.isEmpty().toBlocking().single();
    }

    @Test
    public void storedChannelsComeBackFromMemoryAndFromDisk() {
        ChannelCache cache = newCache();
        // A cache that never stored anything answers with an empty observable rather than an
        // error.
        assertTrue(empty(cache.getChannels()));
        cache.storeChannels(channels);
        assertEquals(channels, cache.getChannels().toBlocking().single());
        // getChannel looks up one channel by id; ch2 is the fixture's second channel.
        assertEquals(channels.get(1), cache.getChannel("ch2").toBlocking().single());

        // A new instance has only the file: every entity is written and read back as JSON.
        ChannelCache restarted = newCache();
        assertEquals(channels, restarted.getChannels().toBlocking().single());
        assertEquals(channels.get(0), restarted.getChannel("ch1").toBlocking().single());
    }

    @Test
    public void channelsExpireAfterTheMaxCacheTime() throws Exception {
        // The cache time is in milliseconds, as the interceptor test's 3600 s to 3,600,000 shows,
        // so 300 keeps this test short.
        prefs.setMaxCacheTime(300);
        ChannelCache cache = newCache();
        long before = System.currentTimeMillis();
        cache.storeChannels(channels);
        long expiry = prefs.getCacheExpiry();
        // The expiry is fixed when storing, as the current time plus the max cache time, so it
        // lies between the clock read before the store and the clock read after it, each plus 300.
        assertTrue(expiry >= before + 300 && expiry <= System.currentTimeMillis() + 300);
        assertEquals(channels, cache.getChannels().toBlocking().single());

        // Sleeps 20 ms past the expiry. After that the in-memory list, the single lookup and a new
        // instance reading the file must all answer empty.
        Thread.sleep(expiry - System.currentTimeMillis() + 20);
        assertTrue(empty(cache.getChannels()));
        assertTrue(empty(cache.getChannel("ch1")));
        assertTrue(empty(newCache().getChannels()));
    }

    @Test
    public void invalidateHidesMemoryAndDisk() {
        ChannelCache cache = newCache();
        cache.storeChannels(channels);
        // invalidate works without waiting for the expiry, and its effect reaches the file too, as
        // the new instance below shows.
        cache.invalidate();
        assertTrue(empty(cache.getChannels()));
        assertTrue(empty(cache.getChannel("ch1")));
        assertTrue(empty(newCache().getChannels()));
    }
}
