/*
 * Keeps channel lists in two tiers, a map in memory keyed by channel id and a JSON file in the app
 * cache directory, both governed by one expiry timestamp in CachePreferences. storeChannels writes
 * the file, pushes the expiry forward and refills the map, and getChannels tries the map, then the
 * file, and yields an empty Observable once the expiry has passed. Public methods are
 * synchronized, so the lazily built map and file are shared under the instance lock.
 */
package com.cydevan.toons.tv.data.local;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.model.entities.Channel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import rx.Observable;

import timber.log.Timber;

public class ChannelCache implements ChannelRepository {
    private final Context context;
    private final CachePreferences expiryStore;
    private JsonAdapter<List<Channel>> channelsAdapter;
    private File cacheFile;
    private Map<String, Channel> memoryCache;

    public ChannelCache(Context context, CachePreferences expiryStore, Moshi moshi) {
        this.context = context;
        this.expiryStore = expiryStore;

        channelsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Channel.class));
    }

    @Override
    public synchronized Observable<List<Channel>> getChannels() {
        Observable result = Observable.empty();

        if (hasValidMemoryCache()) {
            Timber.v("Getting channels from in-memory cache");
            result = Observable.from(memoryCache.values()).toList();
        } else if (!isExpired()) {
            Timber.v("Getting channels from disk cache");

            // Reached only while unexpired but with an empty or unbuilt map; a missing file or
            // failed read is logged and leaves the result empty.
            try (Source cache = Okio.source(getCacheFile());
                 BufferedSource bis = Okio.buffer(cache)) {
                List<Channel> channels = channelsAdapter.fromJson(bis);

                updateMemoryCache(channels);

                result = Observable.just(channels);
            } catch (IOException e) {
                if (e instanceof FileNotFoundException) {
                    Timber.d("Local cache file not found");
                } else {
                    Timber.w("Failed to read cache from disk:%s", e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Looks only in memory and never falls back to the file, so a channel is found only after
     * getChannels or storeChannels has filled the map within the expiry window.
     */
    @Override
    public synchronized Observable<Channel> getChannel(String channelId) {
        if (hasValidMemoryCache() && memoryCache.containsKey(channelId)) {
            return Observable.just(memoryCache.get(channelId));
        }

        return Observable.empty();
    }

    @Override
    public synchronized void storeChannels(List<Channel> channels) {
        Timber.v("Updating disk cache");

        try (Sink cache = Okio.sink(getCacheFile());
             BufferedSink bos = Okio.buffer(cache)) {
            channelsAdapter.toJson(bos, channels);

            // Runs only if serializing did not throw; e.g. now 1000 with a max of 500 gives an
            // expiry of 1500, and isExpired turns true from 1501.
            expiryStore.setCacheExpiry(System.currentTimeMillis() + expiryStore.getMaxCacheTime());
            Timber.v("Disk cache updated successfully");

            updateMemoryCache(channels);
        } catch (IOException e) {
            Timber.w("Failed to update disk cache:%s", e.getMessage());
        }
    }

    /**
     * An expiry of 0 makes isExpired true for any current clock, so both tiers are skipped until
     * the next storeChannels, though nothing is deleted.
     */
    @Override
    public synchronized void invalidate() {
        Timber.v("Invalidating cache");

        expiryStore.setCacheExpiry(0L);
    }

    private void updateMemoryCache(List<Channel> channels) {
        Timber.v("Updating in-memory cache");

        if (memoryCache == null) {
            memoryCache = new LinkedHashMap<>(channels.size());
        }

        // Clearing first drops channels absent from the new list; LinkedHashMap keeps list order
        // for values(), and a repeated id keeps its first position but holds the later channel.
        memoryCache.clear();

        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            memoryCache.put(channel.getId(), channel);
        }
    }

    private File getCacheFile() {
        if (cacheFile != null) {
            return cacheFile;
        }

        File cacheDir = new File(context.getCacheDir(), "toons_cache");

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        cacheFile = new File(cacheDir, "metadata.dat");

        return cacheFile;
    }

    private boolean hasValidMemoryCache() {
        return !isExpired() && memoryCache != null && !memoryCache.isEmpty();
    }

    private boolean isExpired() {
        return System.currentTimeMillis() > expiryStore.getCacheExpiry();
    }
}
