/*
 * Pairs a video with the watch record it belongs to, and serves thumbnails by delegating to the
 * video.
 */
package com.cydevan.toons.tv.model;

import com.cydevan.toons.tv.model.entities.Thumbnail;
import com.cydevan.toons.tv.model.entities.ThumbnailContent;
import com.cydevan.toons.tv.model.entities.Video;

import java.util.Objects;

public class VideoContentItem implements ThumbnailContent {

    private VideoWatchRecord parent;

    private Video video;

    /**
     * Neither argument is checked; the thumbnail getters need a non-null video.
     */
    public VideoContentItem(VideoWatchRecord parent, Video video) {
        this.parent = parent;
        this.video = video;
    }

    @Override
    public Thumbnail getThumbnail() {
        return getVideo().getThumbnail();
    }

    @Override
    public String getThumbnailUrl() {
        return getVideo().getThumbnailUrl();
    }

    public VideoWatchRecord getParent() {
        return parent;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * Items are equal only when they have exactly the same class and equal parent and video, with
     * null matching null. hashCode combines the same two fields, so equal items hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoContentItem that = (VideoContentItem) o;
        return Objects.equals(parent, that.parent) && Objects.equals(video, that.video);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parent, video);
    }
}
