/*
 * Shows the channel list as a grid and reports a tapped channel to the host. On resume it loads
 * channels on an io thread and retries through the activity's error handling. It then splits each
 * emitted list into single channels, filters them, collects them back into one list and hands that
 * to ChannelsUpdateAction. A tap updates ads targeting, logs the change and notifies the
 * ChannelSelectionListener host, which is set on attach and cleared on detach.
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
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.common.widget.OnReboundItemClickListener;
import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.model.AdsServiceWrapper;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.widget.GridSpacingDecoration;
import com.cydevan.toons.tv.widget.PreloadingGridLayoutManager;
import com.cydevan.toons.tv.widget.ThumbnailAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChannelsFragment2 extends BaseToonsFragment {

    ChannelRepository channelRepository;

    /**
     * Used on each tap to switch ads targeting to the chosen channel and its branded flag.
     */
    AdsServiceWrapper selectionModel;

    /**
     * Created in onCreateView with no items and filled by showChannels.
     */
    private ThumbnailAdapter<Channel> adapter;

    /**
     * Uses the empty constructor and attaches args, so the arguments survive the system recreating
     * the fragment.
     */
    public static ChannelsFragment2 newInstance(Bundle args) {
        ChannelsFragment2 fragment = new ChannelsFragment2();

        fragment.setArguments(args);

        return fragment;
    }

    private ChannelSelectionListener listener;

    private OnReboundItemClickListener itemClickListener = new OnReboundItemClickListener() {
        @Override
        public void onSingleItemClick(int position, View v) {
            // Negative positions are ignored.
            if (position >= 0) {
                Channel channel = adapter.getItem(position);

                // Targeting is updated first, then the analytics log, then the host is notified
                // with the tapped view.
                selectionModel.changeTargetingChannel(channel.getId(),
                        channel.isBranded());
                AnalyticsLogger.logTargetChannelChange(channel.getId());

                listener.onChannelSelected(channel.getId(), v);
            }
        }
    };

    public ChannelsFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (ChannelSelectionListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channels, container, false);

        // The adapter starts with a null item list and uses the channel item layout.
        adapter = new ThumbnailAdapter<>(null, R.layout.grid_item_channel,
                R.id.grid_item_channel_1, itemClickListener);

        // Set the adapter
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.channels_recycler_view);

        // The column count comes from resources and is passed to both the layout manager and its
        // span lookup.
        int columnCount = getResources().getInteger(R.integer.channels_view_column_num);
        PreloadingGridLayoutManager lm = new PreloadingGridLayoutManager(getActivity(), columnCount,
                new PreloadingGridLayoutManager.PreloadingSpanSizeLookup(adapter, columnCount));

        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);

        // Spacing matches BaseGridFragment: equal padding on every side, plus first-item top and
        // last-item bottom values.
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        int firstItemTopPadding = getResources().getDimensionPixelSize(R.dimen.grid_first_item_top_padding);
        int lastItemBottomPadding = getResources().getDimensionPixelSize(R.dimen.grid_last_item_bottom_padding);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(new Rect(itemPadding, itemPadding,
                itemPadding, itemPadding), firstItemTopPadding, lastItemBottomPadding);
        recyclerView.addItemDecoration(itemDecoration);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection runs after this call, before onResume uses channelRepository.
        super.onActivityCreated(savedInstanceState);

        ((ToonsTvApp)getActivity().getApplication()).getAppComponent().injectChannelsFragment2(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // toList emits one list only once the upstream completes. Because observeOn comes before
        // flatMap, the splitting and filtering run on the main thread. retryWhen resubscribes to
        // the repository call above it. BaseToonsFragment.onPause ends the subscription.
        subscription = channelRepository.getChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(ChannelsActivityFunc.create((BaseToonsActivity)getActivity()))
                .flatMap(ListToObservableFunc.getInstance())
                .filter(ChannelFilterFunc.getInstance())
                .toList()
                .subscribe(ChannelsUpdateAction.create(this));
    }

    /**
     * Returns false only for a channel whose id is exactly "featured". A null id counts as not
     * featured.
     */
    static Boolean isNotFeatured(Channel channel) {
        return !("featured".equals(channel.getId()));
    }

    void showChannels(List<Channel> channels) {
        Timber.v("Updating channels fragment");
        adapter.setItems(channels);
    }
}
