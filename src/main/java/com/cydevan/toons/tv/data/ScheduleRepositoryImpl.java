package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.data.local.HistoryRepository;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;

import e.c_2;

import java.util.List;

/**
 * Joins watch history records with channel videos to build VideoContentItem lists.
 */
public class ScheduleRepositoryImpl implements ScheduleRepository {
    private final ChannelRepository channelRepository;
    private final HistoryRepository store;

    public ScheduleRepositoryImpl(HistoryRepository store, ChannelRepository channelRepository) {
        this.store = store;
        this.channelRepository = channelRepository;
    }

    @Override
    public c_2<List<VideoContentItem>> getSchedules() {
        // Each history record is resolved through loadSchedule, then results are ordered by
        // StartTimeComparator.
        return this.store.getHistory().c()
                .d(ScheduleItemsToObservable.getInstance())
                .d(ScheduleLookup.create(this))
                .a(StartTimeComparator.getInstance());
    }

    final c_2<VideoContentItem> loadSchedule(VideoWatchRecord watchRecord) {
        return loadVideo(watchRecord)
                .d(ScheduleItemResolver.create(this, watchRecord));
    }

    /**
     * A null video, which loadVideo supplies alongside its matcher, deletes the record from
     * history and yields c_2.b() instead of an item.
     */
    final c_2<VideoContentItem> buildSchedule(VideoWatchRecord watchRecord, Video video) {
        c_2<VideoContentItem> schedule;
        if (video == null) {
            this.store.deleteEntry(watchRecord);
            schedule = c_2.b();
        } else {
            schedule = c_2.a(new VideoContentItem(watchRecord, video));
        }
        return schedule;
    }

    /**
     * Orders by the parent's modified date, not a start time; Long.compare avoids the overflow
     * risk of subtracting longs, e.g. 5 vs 9 gives -1.
     */
    private static Integer compareStartTimes(VideoContentItem lhs, VideoContentItem rhs) {
        return Long.compare(lhs.getParent().getModifiedDate(), rhs.getParent().getModifiedDate());
    }

    @Override
    public c_2<List<VideoContentItem>> getSchedulesForChannel(String channelId) {
        return this.channelRepository.getChannel(channelId)
                .d(ChannelVideosFromChannel.getInstance())
                .b(ScheduleForVideo.create(this, channelId))
                .h();
    }

    static c_2<Video> getChannelVideos(Channel channel) {
        return c_2.a(channel.getVideos());
    }

    /**
     * A fresh record for this video and channel is supplied with the matcher; its argument order
     * is video id first, then channel id.
     */
    final c_2<VideoContentItem> findSchedule(String channelId, Video video) {
        return this.store.getHistory().c()
                .d(VideosToObservable.getInstance())
                .a(new VideoWatchRecord(video.getId(), channelId), ChannelVideoMatcher.create(channelId, video))
                .e(ScheduleItemMapper.create(video));
    }

    /**
     * channelId and the record's video id must be non-null, since equals is called on them.
     */
    static Boolean matchesChannelAndVideo(String channelId, Video video, VideoWatchRecord watchRecord) {
        return Boolean.valueOf(channelId.equals(watchRecord.getChannelId()) && watchRecord.getVideoId().equals(video.getId()));
    }

    private static VideoContentItem createItem(Video video, VideoWatchRecord watchRecord) {
        return new VideoContentItem(watchRecord, video);
    }

    /**
     * Passes null along with the matcher; buildSchedule handles a null video by deleting
     * watchRecord from history.
     */
    private c_2<Video> loadVideo(VideoWatchRecord watchRecord) {
        return this.channelRepository.getChannel(watchRecord.getChannelId())
                .d(ChannelVideosSource.getInstance())
                .a(null, VideoKeyMatcher.create(watchRecord));
    }

    static c_2<Video> getChannelVideosSource(Channel channel) {
        return c_2.a(channel.getVideos());
    }

    private static Boolean matchesVideoId(VideoWatchRecord watchRecord, Video video) {
        return Boolean.valueOf(watchRecord.getVideoId().equals(video.getId()));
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
