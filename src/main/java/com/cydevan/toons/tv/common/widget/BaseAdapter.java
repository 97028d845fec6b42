/*
 * Base for RecyclerView adapters whose item views report clicks to an OnItemClickListener. Holders
 * extending BaseViewHolder register themselves as their item view's click listener and forward
 * each click with the holder's adapter position. The class also offers loading and data view-type
 * constants and a holder for a loading-spinner row.
 */
package com.cydevan.toons.tv.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.cydevan.Toons.tv.R;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_LOADING = 1;
    public static final int VIEW_TYPE_DATA = 2;

    private OnItemClickListener mOnItemClickListener;

    protected BaseAdapter(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    protected OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public static class LoadingSpinnerViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar loadingSpinner;

        public LoadingSpinnerViewHolder(View itemView) {
            super(itemView);
            // Expects the item layout to contain a ProgressBar with id progress_bar; otherwise the
            // field is null.
            loadingSpinner = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener;

        public BaseViewHolder(final View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the item was
            // removed or a layout is pending, so the listener may receive -1.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(getAdapterPosition(), v);
            }
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, View capturedView);
    }
}
