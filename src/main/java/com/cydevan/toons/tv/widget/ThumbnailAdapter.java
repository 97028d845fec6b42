/*
 * Shows thumbnail items in a RecyclerView, one cell per item, or a single loading-spinner cell
 * while the list is null or empty. getItemCount and getItemViewType make the same empty check, so
 * they agree on when the spinner shows. onCreateViewHolder inflates the caller's layout and finds
 * the image by the caller's view id. onBindViewHolder passes each item's thumbnail URL to
 * loadThumbnail. The click listener is passed to BaseAdapter and reaches each thumbnail holder
 * through getOnItemClickListener.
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
import com.cydevan.toons.tv.model.entities.ThumbnailContent;

import java.util.List;

/**
 * layoutId and imageViewId must belong together, since the holder looks up imageViewId inside the
 * inflated layoutId view and casts it to SimpleDraweeView.
 */
public class ThumbnailAdapter<T extends ThumbnailContent> extends BaseAdapter<RecyclerView.ViewHolder> {

    private List<T> items;
    protected final int layoutId;
    protected final int imageViewId;

    static class ThumbnailViewHolder extends BaseViewHolder {
        SimpleDraweeView thumbnailView;

        ThumbnailViewHolder(View view, int imageViewId, OnItemClickListener listener) {
            super(view, listener);
            thumbnailView = (SimpleDraweeView) view.findViewById(imageViewId);
        }
    }

    public ThumbnailAdapter(List<T> items, int layoutId, int imageViewId, OnItemClickListener listener) {
        super(listener);
        this.items = items;
        this.layoutId = layoutId;
        this.imageViewId = imageViewId;
    }

    /**
     * The type depends on the whole list, not on the position, so an empty list yields only the
     * spinner type.
     */
    @Override
    public int getItemViewType(int position) {
        // 1: loading spinner, 2: thumbnail item
        if (items == null || items.isEmpty()) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_LOADING) {
            holder = new LoadingSpinnerViewHolder(inflater.inflate(R.layout.view_loading_icon, parent, false));
        } else {
            // Every non-loading type, including any other value, gets a thumbnail holder.
            holder = new ThumbnailViewHolder(inflater.inflate(layoutId, parent, false), imageViewId, getOnItemClickListener());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading cells bind nothing, and getItem is never reached for an empty list.
        int itemType = getItemViewType(position);
        if (itemType != VIEW_TYPE_LOADING) {
            T item = getItem(position);
            String imageUrl = item.getThumbnailUrl();
            ThumbnailAdapter.ThumbnailViewHolder v = (ThumbnailAdapter.ThumbnailViewHolder) holder;
            loadThumbnail(v, imageUrl);
        }
    }

    /**
     * For example, a null list gives 1 row of spinner type, and a list of 3 gives 3 thumbnail
     * rows.
     */
    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 1;
        } else {
            return items.size();
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The adapter keeps the given list reference and redraws every row, so passing null or an
     * empty list shows the spinner again.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    protected static void loadThumbnail(ThumbnailAdapter.ThumbnailViewHolder holder, String url) {
        // A null or empty URL skips image loading for this cell and clears a recycled image.
        if (!TextUtils.isEmpty(url)) {
            holder.thumbnailView.setImageURI(Uri.parse(url));
        } else {
            holder.thumbnailView.setImageURI(null);
        }
    }
}
