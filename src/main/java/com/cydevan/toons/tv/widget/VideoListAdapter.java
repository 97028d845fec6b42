/*
 * Extends VideoAdapter with two extra item kinds. Videos whose content type is
 * COMING_SOON_CONTENT_TYPE get a coming-soon layout showing the channel's next video date. A
 * single inline link item sits at the position set by the channel's inline link. Because that item
 * has no Video behind it, getItemCount adds one and getVideo shifts later positions back by one
 * before reading the inherited data. Clicking the inline link logs its CLICK tracking event and,
 * for a ZAPPAR link, starts an activity.
 */
package com.cydevan.toons.tv.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.common.FontUtil;
import com.cydevan.toons.tv.common.widget.BaseAdapter;
import com.cydevan.toons.tv.model.entities.TrackingEvent;
import com.cydevan.toons.tv.model.entities.Video;
import com.zappar.ZapparEmbed;

import java.util.List;

public class VideoListAdapter extends VideoAdapter {

    /**
     * Thumbnail holder that also holds the coming-soon label.
     */
    private static class ComingSoonViewHolder extends ThumbnailAdapter.ThumbnailViewHolder {
        TextView comingSoonText;

        private ComingSoonViewHolder(View itemView,
                                     int imageViewResourceId,
                                     BaseAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, imageViewResourceId, onItemClickListener);
            comingSoonText = (TextView) itemView.findViewById(R.id.textview_coming_soon);
        }
    }

    public VideoListAdapter(List<Video> resourceItems,
                            int itemRes,
                            int headerViewRes,
                            BaseAdapter.OnItemClickListener onItemClickListener) {
        super(resourceItems,
                itemRes,
                headerViewRes,
                onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        // 2: video, 3: coming soon, 4: inline link
        if (viewType == VIEW_TYPE_DATA
            && getVideo(position) != null
            && "COMING_SOON_CONTENT_TYPE".equals(getVideo(position).getContentType())) {
            viewType = 3;
        }else if (viewType == VIEW_TYPE_DATA
                && hasInlineLinkItem()
                && position == channel.getInlineLink().getPosition()) {
            viewType = 4;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        // Type 3 inflates its own layout; type 4 reuses the inherited holder but replaces its
        // click listener.
        if (viewType == 3) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            vh = new ComingSoonViewHolder(
                    layoutInflater.inflate(
                            R.layout.grid_item_individual_channel_coming_soon,
                            parent,
                            false),
                    R.id.imageview_video_thumbnail_image, getOnItemClickListener());
        }
        else if (viewType == 4 && channel != null) {
            vh = super.onCreateViewHolder(parent, viewType);
            // Captured as a final local so the lambda can pass the holder on to onInlineLinkClick.
            final RecyclerView.ViewHolder holder = vh;
            ((ThumbnailAdapter.ThumbnailViewHolder)vh)
                    .setOnItemClickListener((position, view) -> onInlineLinkClick(holder, position, view));
        }
        else {
            vh = super.onCreateViewHolder(parent, viewType);
        }

        return vh;

    }

    /**
     * The CLICK event is looked up in the link's tracking events and logged only when the list
     * exists; the activity is started from the thumbnail view's context.
     */
    final void onInlineLinkClick(RecyclerView.ViewHolder holder, int position, View v) {
        List<TrackingEvent> events = channel.getInlineLink().getEvents();
        if(events != null){
            AnalyticsLogger.logChannelBannerImpression(TrackingEvent.getTrackingEventFor(events, "CLICK"), "inlinelinkClick");
        }
        if("ZAPPAR".equals(channel.getInlineLink().getLinkType())){
            Context c = ((ThumbnailAdapter.ThumbnailViewHolder)holder).thumbnailView.getContext();
            c.startActivity(new Intent(c,ZapparEmbed.getZapcodeClassForIntent()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound until the channel is set.
        if (channel == null) {
            return;
        }

        if (getItemViewType(position) == 4) {
            // The inline link has no Video, so only loadThumbnail runs, with the link's thumbnail
            // URL.
            loadThumbnail((ThumbnailViewHolder) holder, channel.getInlineLink().getThumbnailUrl());
        }
        else {
            super.onBindViewHolder(holder, position);

            // Coming-soon items get the normal binding first, then the next video date in the
            // title font.
            if (getItemViewType(position) == 3) {
                ((ComingSoonViewHolder)holder).comingSoonText.setText(channel.getNextVideoDate());
                ((ComingSoonViewHolder)holder).comingSoonText.setTypeface(
                        FontUtil.getTypeface(
                                ((ComingSoonViewHolder)holder).comingSoonText.getContext(), "KomikaTitle"));
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One extra slot for the inline link, which is not in the inherited list.
        return hasInlineLinkItem() ? count + 1 : count;
    }

    @Override
    public Video getItem(int position) {
        return getVideo(position);
    }

    /**
     * With the link at position 2, position 2 returns null, positions 0 and 1 read the same index,
     * and position 5 reads item 4 of the inherited list.
     */
    public Video getVideo(int position) {

        if (hasInlineLinkItem()) {
            if (position == channel.getInlineLink().getPosition()) {
                //this is the inline link itself, return null
                return null;
            }
            else if (position > channel.getInlineLink().getPosition()) {
                //this is a position after the inline link, therefore
                //the position should be one less because there's no inline link item in the
                //superclass datamodel
                position--;
            }
        }

        return (Video) super.getItem(position);
    }

    private boolean hasInlineLinkItem()
    {
        return channel != null && channel.getInlineLink() != null;
    }

}
