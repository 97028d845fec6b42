/*
 * Start screen activity. onCreate injects the graph, opens an ads session with two placements,
 * wires the collapsing banner, and adds the channel grid fragment only on a fresh start. Each
 * onStart reloads the featured channel on the io scheduler and shows its banner on the main
 * thread, and onStop cancels that load. Channel taps, banner clicks and the menu all navigate by
 * starting other activities with intent extras.
 */
package com.cydevan.toons.tv.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.model.AdsServiceWrapper;
import com.cydevan.toons.tv.model.ChannelPresentation;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.widget.CollapsingBanner;
import com.cydevan.toons.tv.widget.RoundGradientButton;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The start screen: the featured channel's banner with its button on top, the channel grid below,
 * and menu entries for the info pages and the watch history. A tapped channel, or the banner,
 * opens that channel.
 */
public class NavigationView extends BaseToonsActivity
        implements ChannelSelectionListener, CollapsingBanner.OnBannerCollapsedListener {

    /**
     * Set by injectPlaybackView in onCreate before any use; it supplies the featured channel.
     */
    ChannelRepository channelRepository;
    AdsServiceWrapper adsServiceWrapper;

    private CollapsingBanner banner;
    /**
     * Null until the first featured channel loads, and onBannerClicked ignores clicks until then.
     */
    private ChannelPresentation featured;
    /**
     * Holds only the latest featured load. loadFeaturedChannel cancels the previous one, and
     * onStop cancels the current one.
     */
    private Subscription featuredSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look inside this layout.
        setContentView(R.layout.activity_navigation);
        ((ToonsTvApp) getApplication()).getAppComponent().injectPlaybackView(this);
        // The player's showAd asks for these placements.
        adsServiceWrapper.startAdsSession();
        // The session is started before the placements are added, and this runs on every onCreate,
        // including when the activity is recreated.
        adsServiceWrapper.addPlacement("ChannelInterstitial");
        adsServiceWrapper.addPlacement("ChannelMidroll");

        RoundGradientButton bannerButton = (RoundGradientButton) findViewById(R.id.button_banner);
        // Clicks do nothing until a featured channel with a link target has loaded.
        bannerButton.setOnClickListener(this::onBannerClicked);
        banner = (CollapsingBanner) findViewById(R.id.collapsing_banner);
        banner.setButton(bannerButton);
        banner.setOnBannerCollapsedListener(this);
        // Shown once the featured channel has a banner.
        banner.hide();

        // Fresh start only: on recreation the fragment manager restores the grid, and adding it
        // again would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.framelayout_channels_container, ChannelsFragment2.newInstance(new Bundle()), "ChannelsFragment2")
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the featured channel.
        loadFeaturedChannel();
    }

    /**
     * The grid's error dialog: its Retry loads the featured channel again along with the grid.
     */
    @Override
    public Observable<Void> getErrorObservable(int errorType) {
        // doOnNext reloads the featured channel first, and the same dismissal then passes on and
        // resubscribes the grid.
        return super.getErrorObservable(errorType).doOnNext((Action1<Void>) retry -> loadFeaturedChannel());
    }

    /**
     * Cancels any earlier load before starting a new one, so at most one featured request can
     * reach showFeaturedChannel.
     */
    private void loadFeaturedChannel() {
        if (featuredSubscription != null) {
            featuredSubscription.unsubscribe();
        }
        // A missing featured channel or a failed load leaves the banner hidden; the grid reports
        // load errors itself.
        featuredSubscription = channelRepository.getChannel("featured")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFeaturedChannel,
                        error -> Timber.w("No featured channel: %s", error.getMessage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppModel.isActive returns false, so every resume sets and logs this view.
        if (!((ToonsTvApp) getApplication()).getAppModel().isActive()) {
            AnalyticsLogger.setCurrentView(new AnalyticsLogger.ViewState(0, null, null, 1));
            AnalyticsLogger.logAppViewChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart always assigns the subscription first, so it is non-null here. Cancelling keeps
        // a late result from touching the banner after the screen stops.
        featuredSubscription.unsubscribe();
    }

    private void showFeaturedChannel(Channel channel) {
        // Kept even without banner URLs, so onBannerClicked still reads this channel's link
        // target.
        featured = ChannelPresentation.fromChannel(channel, this);
        if (!featured.hasBannerUrls()) {
            return;
        }
        // Any orientation other than landscape gets the portrait banner.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        banner.setBannerUri(Uri.parse(landscape ? featured.getLandscapeBannerUrl() : featured.getPortraitBannerUrl()));
        // Both gradient colours must be present. Color.parseColor throws IllegalArgumentException
        // on a malformed colour string.
        if (!TextUtils.isEmpty(featured.getBackgroundGradientStart()) && !TextUtils.isEmpty(featured.getBackgroundGradientEnd())) {
            banner.setButtonBackground(new int[] {
                    Color.parseColor(featured.getBackgroundGradientStart()),
                    Color.parseColor(featured.getBackgroundGradientEnd())
            });
        }
        // Shown only after the image and the optional gradient are set.
        banner.show();
        if (!TextUtils.isEmpty(featured.getBannerImpressionEvent())) {
            // Logged once per successful load with banner URLs, so each onStart can log it again.
            AnalyticsLogger.logChannelBannerImpression(featured.getBannerImpressionEvent(), "channelBannerImpression");
        }
    }

    /**
     * The banner links to a channel: targeting moves to it and it opens like a tapped grid cell.
     */
    @Override
    public void onBannerClicked(View v) {
        // Before the first load, or for a channel with no link target, the click is ignored and
        // nothing is logged.
        if (featured == null || TextUtils.isEmpty(featured.getLinkTarget())) {
            return;
        }
        if (!TextUtils.isEmpty(featured.getBannerClickEvent())) {
            AnalyticsLogger.logChannelBannerImpression(featured.getBannerClickEvent(), "channelBannerClick");
        }
        // Ad targeting moves to the linked channel before its screen opens.
        adsServiceWrapper.changeTargetingChannel(featured.getLinkTarget(), false);
        AnalyticsLogger.logTargetChannelChange(featured.getLinkTarget());
        // Goes through the grid's path, so the banner opens ChannelActivity exactly as a tapped
        // cell does.
        onChannelSelected(featured.getLinkTarget(), v);
    }

    /**
     * All three collapse callbacks are empty; the banner's state changes have no effect on this
     * screen.
     */
    @Override
    public void onExpanded() {
    }

    @Override
    public void onCollapsing() {
    }

    @Override
    public void onCollapsed() {
    }

    @Override
    public void onChannelSelected(String channelId, View v) {
        Intent intent = new Intent(this, ChannelActivity.class);
        intent.putExtra("extra_channel_id", channelId);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            Intent intent = new Intent(this, InfoActivity.class);
            // Hands over the whole info_urls resource array as a string array extra.
            intent.putExtra("extra_info_urls", getResources().getStringArray(R.array.info_urls));
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.action_history) {
            // The history entry opens PlayerView with no extras.
            startActivity(new Intent(this, PlayerView.class));
            return true;
        }
        // Other items fall through to the default handling, which returns false for items it does
        // not handle.
        return super.onOptionsItemSelected(item);
    }
}
