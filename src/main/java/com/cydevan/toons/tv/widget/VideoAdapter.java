/*
 * Thumbnail adapter over videos that also holds the current channel presentation for subclasses
 * such as BrandLogoAdapter to read. setChannel only stores the channel and does not refresh the
 * list.
 */
package com.cydevan.toons.tv.widget;

import com.cydevan.toons.tv.common.widget.BaseAdapter;
import com.cydevan.toons.tv.model.ChannelPresentation;
import com.cydevan.toons.tv.model.entities.Video;

import java.util.List;

public class VideoAdapter extends ThumbnailAdapter<Video> {

    protected ChannelPresentation channel;

    public VideoAdapter(final List<Video> items, final int layoutId, final int imageViewId,
            final BaseAdapter.OnItemClickListener onItemClickListener) {
        super(items, layoutId, imageViewId, onItemClickListener);
    }

    public void setChannel(final ChannelPresentation channel) {
        this.channel = channel;
    }
}
