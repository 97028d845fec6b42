/*
 * Grid fragment that shows one channel's videos and its theme. After the activity is created it
 * injects the channel repository and calls the subclass's loadChannel. Each resume subscribes to
 * the channel on an io thread, retries through the host activity's error handling, and passes each
 * result to updateChannel on the main thread. updateChannel rebuilds the presentation model, sizes
 * the grid, fills the adapter, shows the play-all button and applies the theme, which ends in an
 * onThemeLoaded event. Subclasses supply the channel id, the item count handling and event
 * delivery.
 */
package com.cydevan.toons.tv.views;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.common.widget.OnReboundItemClickListener;
import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.model.ChannelPresentation;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.InlineLink;
import com.cydevan.toons.tv.model.entities.TrackingEvent;
import com.cydevan.toons.tv.model.entities.Video;
import com.cydevan.toons.tv.widget.PreloadingGridLayoutManager;
import com.cydevan.toons.tv.widget.ThumbnailAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class BaseChannelFragment extends BaseGridFragment {

    /**
     * Set by ChannelFragmentMembersInjector during onActivityCreated and null before that.
     * onResume relies on that callback having already run.
     */
    ChannelRepository mChannelRepository;

    protected PreloadingGridLayoutManager layoutManager;
    protected ThumbnailAdapter<Video> videoAdapter;
    /**
     * Starts single-video playback only for taps on video items. A tap with a negative position,
     * or on an item whose content type is empty or not VIDEO_CONTENT_TYPE, is logged or ignored.
     */
    protected OnReboundItemClickListener itemClickListener = new OnReboundItemClickListener() {
        @Override
        public void onSingleItemClick(int position, View v) {
            if (position >= 0) {
                Video video = videoAdapter.getItem(position);
                String contentType = video.getContentType();
                if (!TextUtils.isEmpty(contentType) && contentType.equals("VIDEO_CONTENT_TYPE")) {
                    // channelModel is set by updateChannel, so this path relies on a channel
                    // having loaded. listener is the host activity stored in
                    // BaseGridFragment.onAttach.
                    listener.startVideoPlayback(channelModel.getChannelId(), video.getId(), false);
                } else {
                    Timber.v("Ignoring click event since content type: %s", contentType);
                }
            }
        }
    };

    /**
     * Rebuilt on each channel update and null until the first one arrives. It is read by item
     * clicks, playAll and the theme code.
     */
    protected ChannelPresentation channelModel;
    protected int videoCount;
    protected SimpleDraweeView backgroundView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and sets rootView. The background view is looked up
        // in that same layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        backgroundView = (SimpleDraweeView)rootView.findViewById(R.id.channel_background);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ToonsTvApp)getActivity().getApplication()).getAppComponent().injectChannelsView(this);
        // Runs after injection, so a subclass can use mChannelRepository here.
        loadChannel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes again on every resume, and BaseToonsFragment unsubscribes in onPause, so
        // updates arrive only while the fragment is resumed. retryWhen resubscribes to the
        // repository whenever the activity's handleErrors stream emits. The host must be a
        // BaseToonsActivity or the cast fails.
        subscription = mChannelRepository.getChannel(getChannelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(ChannelActivityFunc.create((BaseToonsActivity)getActivity()))
                .subscribe(ChannelUpdateAction.create(this));

        // Sent on every resume while the app model reports activation, not only the first time.
        if (getActivity() != null &&
                ((ToonsTvApp)getActivity().getApplication()).getAppModel().isActivated()) {
            notifyEvent("onActivated");
        }

        // A video in the previous view recorded by AnalyticsLogger counts as a return from
        // playback and fires onVideoWatched.
        if (AnalyticsLogger.getPreviousView().videoName != null) {
            Timber.v("Returned from video playback to channel");
            notifyEvent("onVideoWatched");
        }
    }

    @Override
    protected void playAll(View v) {
        // listener is cleared in onDetach, so a click that arrives after detach is dropped.
        if (listener != null) {
            // Passes a null video id with the play-all flag set to true. ActivityVideoLauncher
            // forwards both as extras.
            listener.startVideoPlayback(channelModel.getChannelId(), null, true);
        }
    }

    /**
     * Reached through ChannelUpdateAction for each emitted channel, on the main thread.
     */
    void updateChannel(Channel channel) {
        Timber.v("Updating channel:%s", channel.getId());

        channelModel = ChannelPresentation.fromChannel(channel, getActivity());

        // An inline link both triggers an impression log and may add a grid slot below.
        boolean hasInlineLink = channelModel.getInlineLink() != null;
        if (hasInlineLink) {
            trackInlineLinkImpression();
        }

        // This is a local count, and only a ZAPPAR inline link adds a slot. Example: 12 videos
        // with a ZAPPAR link gives setItemCount(13) while the adapter still holds 12 videos. With
        // any other link type, or no link, the count stays 12.
        int videoCount = channel.getVideos().size();
        if (hasInlineLink && "ZAPPAR".equals(channelModel.getInlineLink().getLinkType())) {
            videoCount++;
        }

        setItemCount(videoCount);
        videoAdapter.setItems(channel.getVideos());

        // The button becomes visible only once a channel has loaded.
        playAllButton.setVisibility(View.VISIBLE);

        applyChannelTheme();
    }

    private void trackInlineLinkImpression() {
        InlineLink inlineLink = channelModel.getInlineLink();
        // An impression is logged only when the link carries tracking events. The IMPRESSION event
        // is picked from that list.
        if (inlineLink.getEvents() != null) {
            AnalyticsLogger.logInlineLinkImpression(
                    TrackingEvent.getTrackingEventFor(inlineLink.getEvents(), "IMPRESSION"),
                    "inlinelinkImpression");
        }
    }

    /**
     * Applies the button gradient and the background image. It sends onThemeLoaded either from the
     * image listener, when an image request is made, or directly at the end.
     */
    protected void applyChannelTheme() {
        Timber.v("Loading channel theme");

        boolean deferLoadingEvent = false;

        // Both gradient ends must be non-empty. Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        if (!TextUtils.isEmpty(channelModel.getBackgroundGradientStart()) && !TextUtils.isEmpty(channelModel.getBackgroundGradientEnd())) {
            Timber.v("Setting 'play all' button background gradient colors");

            int[] gradientColors = new int[] {
                    Color.parseColor(channelModel.getBackgroundGradientStart()),
                    Color.parseColor(channelModel.getBackgroundGradientEnd())
            };
            playAllButton.setBackground(gradientColors);;
        }

        // An image is loaded only when both URLs are present. The URL matching the current
        // orientation is chosen.
        if (!TextUtils.isEmpty(channelModel.getLandscapeBackgroundUrl()) && !TextUtils.isEmpty(channelModel.getBackgroundUrl())) {
            String bgImageUrl;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bgImageUrl = channelModel.getLandscapeBackgroundUrl();
            } else {
                bgImageUrl = channelModel.getBackgroundUrl();
            }
            BaseControllerListener<ImageInfo> listener =
                    new BaseControllerListener<ImageInfo>() {

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    notifyEvent("onThemeLoaded");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    notifyEvent("onThemeLoaded");
                }
            };

            // Progressive rendering lets a progressive JPEG show partial scans while it loads.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bgImageUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            // Passing the view's current controller lets Fresco reuse it instead of building a new
            // one.
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setImageRequest(request)
                    .setOldController(backgroundView.getController())
                    .build();

            backgroundView.setController(controller);
            backgroundView.setVisibility(View.VISIBLE);

            // The image listener will send onThemeLoaded, whether the image loads or not, so the
            // direct send below is skipped.
            deferLoadingEvent = true;
        } else {
            // Without both URLs the background is hidden and no image request is made.
            backgroundView.setVisibility(View.GONE);
        }

        if (!deferLoadingEvent) {
            notifyEvent("onThemeLoaded");
        }
    }

    /**
     * Called from onActivityCreated after injection.
     */
    protected abstract void loadChannel();

    protected abstract String getChannelId();

    /**
     * Receives the video count, plus one when there is a ZAPPAR inline link.
     */
    protected abstract void setItemCount(int count);

    /**
     * Receives onActivated, onVideoWatched and onThemeLoaded from this class.
     */
    protected abstract void notifyEvent(String event);
}
