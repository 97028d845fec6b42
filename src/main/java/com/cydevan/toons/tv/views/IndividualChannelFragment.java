/*
 * Channel fragment that fills in its base class's hooks: which layout to inflate, how to build the
 * video grid, how many columns to use, when to send the channel impression, and how to apply the
 * channel's colour and logo. The host activity supplies the channel id through setChannelId. The
 * fragment is retained across configuration changes, so the id and the impression flag keep their
 * values when the activity is recreated.
 */
package com.cydevan.toons.tv.views;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.common.widget.OnReboundItemClickListener;
import com.cydevan.toons.tv.widget.PreloadingGridLayoutManager;
import com.cydevan.toons.tv.widget.VideoListAdapter;

import timber.log.Timber;

public class IndividualChannelFragment extends BaseChannelFragment {
    private SimpleDraweeView logoView;
    private String channelId;
    /**
     * This is true once an impression has been logged. Clicking a grid item resets it, so the next
     * notifyEvent can log again.
     */
    private boolean trackingSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its channelId and trackingSent fields, when the host activity
        // is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The logo view is kept in a field so applyChannelTheme can show or hide it later.
        logoView = (SimpleDraweeView) rootView.findViewById(R.id.channel_logo);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ToonsTvApp) getActivity().getApplication()).getAppComponent().injectIndividualChannelFragment(this);
    }

    /**
     * Defines the resource that is used when creating the fragment view.
     *
     * @return Layout resource.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_individual_channel;
    }

    @Override
    protected void loadChannel() {
        // This is the default column count; setItemCount may lower it once the number of items is
        // known.
        videoCount = getResources().getInteger(R.integer.individual_channel_view_column_num);
        videoAdapter = new VideoListAdapter(null, R.layout.grid_item_video, R.id.imageview_video_thumbnail_image,
                new OnReboundItemClickListener() {
                    // The base class's listener handles the click first; then the flag is cleared
                    // so the next impression event is logged.
                    @Override
                    public void onSingleItemClick(int position, View itemView) {
                      // We also want the parent to handle the click event.
                      itemClickListener.onSingleItemClick(position, itemView);
                      trackingSent = false;
                    }
                });
        // The span-size lookup gets the same adapter and column count as the grid, so both agree
        // on row width.
        layoutManager = new PreloadingGridLayoutManager(getActivity(), videoCount,
                new PreloadingGridLayoutManager.PreloadingSpanSizeLookup(videoAdapter, videoCount));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);
    }

    @Override
    protected void notifyEvent(String eventName) {
        // Logs only when the fragment is attached, the channel has a non-empty impression URL, and
        // either the app model is active or nothing has been logged yet. For example, with the app
        // model not active and one impression already sent, the event is skipped until an item
        // click clears trackingSent.
        if (getActivity() != null
                && (((ToonsTvApp) getActivity().getApplication()).getAppModel().isActive() || !trackingSent)
                && channelModel != null && !TextUtils.isEmpty(channelModel.getImpressionEvent())) {
            AnalyticsLogger.logChannelImpression(eventName, channelModel.getImpressionEvent());
            trackingSent = true;
        }
    }

    @Override
    protected void setItemCount(int itemCount) {
        // adjust column count if item count is small
        if (itemCount <= 0 || itemCount > 3) {
            // Only one to three items change the layout; zero, a negative count or four or more
            // keep the current column count.
            return;
        }
        // For example, 2 items switch to the resource value for fewer than four videos.
        // layoutManager must already exist, so this depends on loadChannel having run.
        videoCount = getResources().getInteger(R.integer.individual_channel_view_videos_less_than_four_column_num);
        layoutManager.setSpanCount(videoCount);
    }

    @Override
    protected String getChannelId() {
        return channelId;
    }

    /**
     * Applies theme attributes to views within fragment.
     */
    @Override
    protected void applyChannelTheme() {
        // The cast holds because loadChannel always creates a VideoListAdapter.
        VideoListAdapter adapter = (VideoListAdapter) videoAdapter;
        adapter.setChannel(channelModel);

        if (!TextUtils.isEmpty(channelModel.getBackgroundColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the model's colour must be a valid colour string.
            int colorValue = Color.parseColor(channelModel.getBackgroundColor());
            rootView.setBackgroundColor(colorValue);
            // The status bar colour API needs Lollipop or later, and the flag is needed for the
            // window to draw the status bar in that colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().setStatusBarColor(colorValue);
            }
        }
        if (!TextUtils.isEmpty(channelModel.getLogoUrl())) {
            Timber.v("Loading channel logo");
            logoView.setImageURI(Uri.parse(channelModel.getLogoUrl()));
            logoView.setVisibility(View.VISIBLE);
        } else {
            // Hides the logo view when there is no URL, so no empty or earlier image is left
            // showing.
            logoView.setVisibility(View.GONE);
        }
        // The base class applies its own theming after this fragment's own changes.
        super.applyChannelTheme();
    }

    /**
     * ChannelActivity calls this right after inflating the layout that holds this fragment.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
