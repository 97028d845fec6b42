/*
 * Adds one extra cell to a video thumbnail list, showing the channel logo at adapter position 0,
 * but only when the bound channel qualifies. hasBrandLogo() decides whether that cell exists.
 * getItemCount, getItemViewType, onBindViewHolder and getVideo all check it, so every position
 * after the logo is shifted down by one before it reaches the parent's video list. The channel
 * comes from VideoAdapter.setChannel, and changing it changes both the count and every offset.
 */
package com.cydevan.toons.tv.widget;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.common.widget.BaseAdapter;
import com.cydevan.toons.tv.model.entities.Video;

import java.util.List;

public class BrandLogoAdapter extends VideoAdapter {

    public BrandLogoAdapter(final List<Video> items, final int layoutId, final int imageViewId,
            final BaseAdapter.OnItemClickListener onItemClickListener) {
        super(items, layoutId, imageViewId, onItemClickListener);
    }

    /**
     * Goes through getVideo so callers get the video behind a cell after the logo shift, not the
     * raw list entry at that adapter position.
     */
    @Override
    public Video getItem(final int position) {
        return getVideo(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The value 3 marks the logo cell, and onCreateViewHolder and onBindViewHolder test for
        // the same value. Only a data-type slot is replaced, so a loading row at position 0 keeps
        // its own type.
        int defaultViewType = super.getItemViewType(position);
        // The first video thumbnail slot shows the brand logo instead
        if (defaultViewType == VIEW_TYPE_DATA && position == 0 && hasBrandLogo()) {
            return 3;
        } else {
            return defaultViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 3) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            holder = new BrandLogoViewHolder(inflater.inflate(R.layout.item_brand_logo, parent, false));
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 3) {
            ((BrandLogoViewHolder) holder).logoView.setImageURI(Uri.parse(channel.getLogoUrl()));
        } else {
            // Removes the logo cell from the index: with a logo, adapter position 1 binds video 0.
            int videoPosition = hasBrandLogo() ? position - 1 : position;
            super.onBindViewHolder(holder, videoPosition);
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (hasBrandLogo()) {
            // One extra cell for the logo, added on top of whatever the parent counts.
            count += 1;
        }
        return count;
    }

    public Video getVideo(final int position) {
        // With a logo, position 3 maps to video 2. Position 0 would map to -1, so this must not be
        // called for the logo cell itself.
        int itemPosition = hasBrandLogo() ? position - 1 : position;
        return super.getItem(itemPosition);
    }

    private boolean hasBrandLogo() {
        // All four conditions must hold: a channel is set, it has an overlay, it has no banner
        // URLs, and its logo URL is non-empty. This means the logo cell always has a URL to parse
        // when it is bound.
        return channel != null && channel.hasOverlay() && !channel.hasBannerUrls() && !TextUtils.isEmpty(channel.getLogoUrl());
    }

    private class BrandLogoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView logoView;

        public BrandLogoViewHolder(final View itemView) {
            super(itemView);
            // The root of item_brand_logo is cast directly, so that layout's root must be a
            // SimpleDraweeView.
            logoView = (SimpleDraweeView) itemView;
        }
    }
}
