/*
 * Builds the schedule repository the way AppModule wires it, then checks its two playlists: the
 * one built from watch history and the one for a single channel. setUp builds the local store from
 * the platform helper and Moshi, and wraps it with a lambda remote source in the channel
 * repository. It then hands that repository and the history store to provideChannelDataSource. The
 * tests write watch records into the same history store that the schedules read.
 */
package com.cydevan.toons.tv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydevan.toons.tv.data.local.HistoryRepository;
import com.cydevan.toons.tv.di.AppModule;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Fixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRepositoryImplTest {
    private HistoryRepository history;
    private ScheduleRepository schedules;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppModule module = new AppModule(context);
        List<Channel> channels = Fixtures.channels();
        // The remote source answers with the fixture list, as the content server would.
        com.cydevan.toons.tv.data.remote.ChannelRepository remote =
                (thumbWidth, columns, size) -> rx.Observable.just(channels);
        ChannelRepository repository = module.provideRepository(module.provideLocalStore(context,
                module.providePlatformHelper(context), module.provideMoshi()), remote, context);
        // Kept in a field so tests can write the records that getSchedules and
        // getSchedulesForChannel then read.
        history = module.providePreferenceStore(context);
        schedules = module.provideChannelDataSource(history, repository);
    }

    private static List<String> videoIds(List<VideoContentItem> items) {
        return items.stream().map(item -> item.getVideo().getId()).collect(Collectors.toList());
    }

    @Test
    public void historyPlaylistDropsStaleRowsAndOrdersByModifiedDate() throws Exception {
        VideoWatchRecord first = new VideoWatchRecord("v1", "ch1");
        history.addEntry(first);
        history.addEntry(new VideoWatchRecord("v2", "ch1"));
        // The fixture's ch1 holds v1, v2 and v3, and ch2 holds v9. So gone/ch1 and v3/ch2 match no
        // video in their channel, and the history playlist leaves them out.
        history.addEntry(new VideoWatchRecord("gone", "ch1"));
        history.addEntry(new VideoWatchRecord("v3", "ch2"));
        // Sleeps so the update gets a modified date strictly later than all four adds, which may
        // share one millisecond.
        Thread.sleep(5);
        first.incrementWatchedCounter();
        history.updateEntry(first);

        List<VideoContentItem> items = schedules.getSchedules().toBlocking().single();
        // v1, updated last, comes after v2, so the playlist follows modified date rather than
        // insertion order.
        assertEquals(Arrays.asList("v2", "v1"), videoIds(items));
        assertEquals(1, items.get(1).getParent().getWatchedCounter());
        // Only two rows are left, so building the playlist also removed the two unmatched rows
        // from the store.
        assertEquals(2, history.getHistory().toBlocking().first().size());
    }

    @Test
    public void channelPlaylistPairsEachVideoWithItsWatchRecord() {
        VideoWatchRecord watched = new VideoWatchRecord("v2", "ch1");
        watched.markWatchedFully();
        history.addEntry(watched);
        VideoWatchRecord otherChannel = new VideoWatchRecord("v3", "ch2");
        otherChannel.incrementWatchedCounter();
        history.addEntry(otherChannel);

        List<VideoContentItem> items = schedules.getSchedulesForChannel("ch1").toBlocking().single();
        // Every ch1 video comes back in channel order, watched or not. A record made under ch2
        // does not count for ch1.
        assertEquals(Arrays.asList("v1", "v2", "v3"), videoIds(items));
        assertTrue(items.get(1).getParent().isWatchedFully());
        VideoWatchRecord fresh = items.get(2).getParent();
        // v3 had no ch1 record, so it is paired with a new one for ch1 with counter 0.
        assertEquals(Arrays.asList("v3", "ch1", 0), Arrays.asList(fresh.getVideoId(), fresh.getChannelId(),
                fresh.getWatchedCounter()));
    }
}
