/*
 * Base for grid screens. It inflates the subclass layout, adds spacing to the RecyclerView, and
 * wires a play-all button whose clicks go through PlayAllClickListener to the subclass's playAll.
 * A scroll listener is also given the button. The host activity is held as a VideoPlayer between
 * attach and detach.
 */
package com.cydevan.toons.tv.views;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.widget.GridSpacingDecoration;
import com.cydevan.toons.tv.widget.RoundGradientButton;

import timber.log.Timber;

public abstract class BaseGridFragment extends BaseToonsFragment {
    protected View rootView;
    protected RecyclerView recyclerView;
    protected RoundGradientButton playAllButton;
    /**
     * Set from the host activity in onAttach and cleared in onDetach, so it is null outside that
     * window.
     */
    protected VideoPlayer listener;

    private GridSpacingDecoration itemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);

        int itemPadding = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        int firstItemTopPadding = getResources().getDimensionPixelSize(R.dimen.grid_first_item_top_padding);
        int lastItemBottomPadding = getResources().getDimensionPixelSize(R.dimen.grid_last_item_bottom_padding);
        // Every item gets the same padding on all four sides. Separate first-item top and
        // last-item bottom values are passed in as well.
        itemDecoration = new GridSpacingDecoration(new Rect(itemPadding, itemPadding,
                itemPadding, itemPadding), firstItemTopPadding, lastItemBottomPadding);
        recyclerView.addItemDecoration(itemDecoration);

        playAllButton = (RoundGradientButton) rootView.findViewById(R.id.button_playall_channel);
        playAllButton.setOnClickListener(PlayAllClickListener.create(this));
        // The scroll listener is handed the button, so grid scrolling can act on it.
        recyclerView.addOnScrollListener(new PlayAllScrollListener(playAllButton));

        return rootView;
    }

    void handlePlayAllClick(View v) {
        playAll(v);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Timber.v("onAttach called");

        // A host that is not a VideoPlayer fails here, at attach time, rather than at the first
        // click.
        try {
            listener = (VideoPlayer)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnVideoClickedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Timber.v("onDetach called");

        listener = null;
    }

    /**
     * Valid only after onCreateView, which creates the decoration.
     */
    protected void setDecorationOffset(int offset) {
        itemDecoration.setTopSpacing(offset);
    }

    protected abstract int getLayoutId();

    protected abstract void playAll(View v);
}
