/*
 * Thumbnail adapter that shows each item's parent watch count next to its thumbnail. The view type
 * depends only on the state of the whole list: loading while it is null, a hidden placeholder when
 * it is empty, and data otherwise. onCreateViewHolder builds a matching holder for each type, and
 * onBindViewHolder fills in only data rows.
 */
package com.cydevan.toons.tv.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.common.widget.BaseAdapter;
import com.cydevan.toons.tv.model.VideoContentItem;

import java.util.List;

public class WatchCounterAdapter extends ThumbnailAdapter<VideoContentItem> {

    public WatchCounterAdapter(final List<VideoContentItem> items, final int layoutId, final int imageViewId,
            final BaseAdapter.OnItemClickListener onItemClickListener) {
        super(items, layoutId, imageViewId, onItemClickListener);
    }


    @Override
    public int getItemViewType(final int position) {
        // 1: no items loaded yet, 3: empty list, 2: counter item
        if (getItems() == null) {
            // Every position gets the same type, because it is decided by the list as a whole.
            return VIEW_TYPE_LOADING;
        }
        return getItems().isEmpty() ? 3 : VIEW_TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
            final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_LOADING) {
            holder = super.onCreateViewHolder(parent, viewType);
        } else if (viewType == 3) {
            // When the list is empty, a bare View set to GONE stands in, so nothing is shown.
            holder = new EmptyViewHolder(new View(parent.getContext()));
        } else {
            // Data rows reuse the parent's layout id, image id and click listener, and add the
            // counter text view.
            holder = new CounterViewHolder(inflater.inflate(layoutId, parent, false), imageViewId, getOnItemClickListener());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Loading and empty rows are left unbound. For a data row the parent binds the thumbnail
        // first, then the counter is set from the item's parent. String.valueOf matters here,
        // because setText(int) would treat the number as a resource id.
        if (getItemViewType(position) == VIEW_TYPE_DATA) {
            super.onBindViewHolder(holder, position);
            VideoContentItem video = getItems().get(position);
            ((CounterViewHolder) holder).counterView.setText(String.valueOf(video.getParent().getWatchedCounter()));
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(final View itemView) {
            super(itemView);
            itemView.setVisibility(View.GONE);
        }
    }

    static class CounterViewHolder extends ThumbnailViewHolder {

        TextView counterView;


        CounterViewHolder(final View itemView, final int imageViewId, final BaseAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, imageViewId, onItemClickListener);
            // The data layout must contain textview_watch_counter; otherwise counterView is null
            // when the counter is set.
            counterView = (TextView) itemView.findViewById(R.id.textview_watch_counter);

        }
    }


}
