/*
 * Builds schedule items by joining watch-history records with channel videos. For the whole
 * history, each record's channel is fetched and the matching video is found; the record and video
 * are emitted as a pair, a record whose video is missing is deleted from history, and the results
 * are sorted. For one channel, each video is paired with its history record, or with a fresh
 * default record, in channel order. Small function objects in this package carry the stream steps
 * and reach the private helpers through package-level bridges.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.data.local.HistoryRepository;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;

import java.util.List;

import rx.Observable;

public class ScheduleRepositoryImpl implements ScheduleRepository {
    private final ChannelRepository channelRepository;
    private final HistoryRepository store;

    public ScheduleRepositoryImpl(HistoryRepository store, ChannelRepository channelRepository) {
        this.store = store;
        this.channelRepository = channelRepository;
    }

    @Override
    public Observable<List<VideoContentItem>> getSchedules() {
        // first() takes only the first history list emitted and then unsubscribes. If history
        // completes empty, the stream fails with a NoSuchElementException. flatMap may interleave
        // the per-record lookups, so the final sort alone fixes the output order.
        return this.store.getHistory().first()
                .flatMap(ScheduleItemsToObservable.getInstance())
                .flatMap(ScheduleLookup.create(this))
                .toSortedList(StartTimeComparator.getInstance());
    }

    final Observable<VideoContentItem> loadSchedule(VideoWatchRecord watchRecord) {
        // Deletion applies only when the channel is found but lacks the video. If the channel
        // lookup itself errors, that error ends the stream instead.
        return loadVideo(watchRecord)
                .flatMap(ScheduleItemResolver.create(this, watchRecord));
    }

    /**
     * A null video, which loadVideo supplies alongside its matcher, deletes the record from
     * history and yields Observable.empty() instead of an item.
     */
    final Observable<VideoContentItem> buildSchedule(VideoWatchRecord watchRecord, Video video) {
        Observable<VideoContentItem> schedule;
        if (video == null) {
            this.store.deleteEntry(watchRecord);
            schedule = Observable.empty();
        } else {
            schedule = Observable.just(new VideoContentItem(watchRecord, video));
        }
        return schedule;
    }

    private static Integer compareStartTimes(VideoContentItem lhs, VideoContentItem rhs) {
        // Orders items by the parent's modified date, ascending. For example, dates 300 and 100
        // put the item with 100 first. Long.compare avoids the overflow that subtracting two longs
        // could cause.
        return Long.compare(lhs.getParent().getModifiedDate(), rhs.getParent().getModifiedDate());
    }

    @Override
    public Observable<List<VideoContentItem>> getSchedulesForChannel(String channelId) {
        // concatMap runs the per-video lookups one at a time, so items come out in the channel's
        // video order rather than in completion order.
        return this.channelRepository.getChannel(channelId)
                .flatMap(ChannelVideosFromChannel.getInstance())
                .concatMap(ScheduleForVideo.create(this, channelId))
                .toList();
    }

    static Observable<Video> getChannelVideos(Channel channel) {
        return Observable.from(channel.getVideos());
    }

    final Observable<VideoContentItem> findSchedule(String channelId, Video video) {
        return this.store.getHistory().first()
                .flatMap(VideosToObservable.getInstance())
                .firstOrDefault(new VideoWatchRecord(video.getId(), channelId), ChannelVideoMatcher.create(channelId, video))
                .map(ScheduleItemMapper.create(video));
    }

    static Boolean matchesChannelAndVideo(String channelId, Video video, VideoWatchRecord watchRecord) {
        // Both channelId and the record's video id must be non-null, since equals is called on
        // each of them.
        return channelId.equals(watchRecord.getChannelId()) && watchRecord.getVideoId().equals(video.getId());
    }

    private static VideoContentItem createItem(Video video, VideoWatchRecord watchRecord) {
        // The arguments are reordered here, because the VideoContentItem constructor takes the
        // record first and the video second.
        return new VideoContentItem(watchRecord, video);
    }

    private Observable<Video> loadVideo(VideoWatchRecord watchRecord) {
        return this.channelRepository.getChannel(watchRecord.getChannelId())
                .flatMap(ChannelVideosSource.getInstance())
                .firstOrDefault(null, VideoKeyMatcher.create(watchRecord));
    }

    static Observable<Video> getChannelVideosSource(Channel channel) {
        return Observable.from(channel.getVideos());
    }

    private static Boolean matchesVideoId(VideoWatchRecord watchRecord, Video video) {
        // Only the video id is compared, because loadVideo has already narrowed the search to the
        // record's channel.
        return watchRecord.getVideoId().equals(video.getId());
    }

    // Package-level access to the private helpers for the function classes.
    static VideoContentItem createItemAccess(Video video, VideoWatchRecord watchRecord) {
        return createItem(video, watchRecord);
    }

    static Boolean matchesVideoIdAccess(VideoWatchRecord watchRecord, Video video) {
        return matchesVideoId(watchRecord, video);
    }

    static Integer compareStartTimesAccess(VideoContentItem lhs, VideoContentItem rhs) {
        return compareStartTimes(lhs, rhs);
    }
}
