/*
 * Loads the channel's schedule on the io scheduler, builds a navigator positioned at the requested
 * video, and then, on the main thread, queues the playable MP4 renditions on the cast device and
 * logs the cast start. The schedule repository is set by the graph in the constructor.
 */
package com.cydevan.toons.tv.views;

import android.app.Activity;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.model.ContentNavigator;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.entities.Rendition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Plays on the connected cast device: hands it the current video, or with play-all the whole
 * playlist from the current video on, as a queue of MP4 streams.
 */
public class CastVideoPlayer implements VideoPlayer {

    /**
     * Set by injectDetailsView in the constructor; startVideoPlayback reads it.
     */
    ScheduleRepository scheduleRepository;

    public CastVideoPlayer(Activity activity) {
        ((ToonsTvApp) activity.getApplication()).getAppComponent().injectDetailsView(this);
    }

    @Override
    public void startVideoPlayback(String channelId, String videoId, boolean isPlayList) {
        // Each call starts a new load. A failure is only logged, and nothing is cast.
        scheduleRepository.getSchedulesForChannel(channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> startCasting(new ContentNavigator(videoId, items), isPlayList, 0),
                        error -> Timber.e("Unable to load the playlist to cast: %s", error.getMessage()));
    }

    /**
     * Queues every navigator item when playAll is set, otherwise only the current one. Either way
     * only video-type entries are kept, and positionMs applies to the start entry;
     * startVideoPlayback always passes 0.
     */
    public void startCasting(ContentNavigator playlist, boolean playAll, int positionMs) {
        VideoContentItem current = playlist.current();
        List<VideoContentItem> items = playAll ? playlist.getItems() : Collections.singletonList(current);
        List<String> streamUrls = new ArrayList<>();
        // Stays 0 when the current item is not a video, so the queue then starts at its first
        // playable entry.
        int startIndex = 0;
        for (VideoContentItem item : items) {
            // Coming-soon entries have nothing to play.
            if ("VIDEO_CONTENT_TYPE".equals(item.getVideo().getContentType())) {
                if (item == current) {
                    // Taken before the add, so it is the index the current item's URL is about to
                    // get. For example, with items coming-soon, A and then current B, startIndex
                    // is 1.
                    startIndex = streamUrls.size();
                }
                // Each queue entry is the MP4 rendition URL chosen by Rendition.getRenditionUrl.
                streamUrls.add(Rendition.getRenditionUrl(item.getVideo().getRenditions(), "MP4"));
            }
        }
        VideoCastManager.getInstance().queueLoad(streamUrls, startIndex, positionMs);
        // The event names the current video, its parent channel, and whether the whole playlist
        // was queued.
        AnalyticsLogger.logChromecastVideoStarted(current.getVideo().getId(),
                current.getVideo().getSecondaryId(), current.getParent().getChannelId(), playAll);
    }
}
