/*
 * Flattens a Channel, its theme, its optional banner and its tracking events into display values
 * that a screen can read without touching the entity. fromChannel is the only code that fills the
 * fields. It also resolves three default colors from resources into static fields shared by every
 * instance, but only while they are empty. The theme getters then switch on isFeatured: for the
 * featured channel without an overlay they hide the theme images and substitute those defaults,
 * and otherwise they return the channel's own values.
 */
package com.cydevan.toons.tv.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.cache.ComingSoonText;
import com.cydevan.toons.tv.common.ViewUtils;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.InlineLink;
import com.cydevan.toons.tv.model.entities.TrackingEvent;

public class ChannelPresentation {

    /**
     * Hex strings taken from color resources, filled by the first fromChannel call that finds them
     * empty and reused by all instances after that; only the featured getters return them.
     */
    private static String defaultGradientStart;
    private static String defaultGradientEnd;
    private static String defaultIndicatorColor;

    private String channelId;
    private String landscapeBackgroundUrl;
    private String backgroundUrl;
    private String logoUrl;
    private String backgroundGradientStart;
    private String backgroundGradientEnd;
    private String navigationBarColor;
    private String backgroundColor;
    /**
     * Holds what ComingSoonText returns for the channel's next video date, not the raw value.
     */
    private String nextVideoDate;
    private String impressionEvent;
    private String portraitBannerUrl;
    private String landscapeBannerUrl;
    private String linkType;
    private String linkTarget;
    private String bannerImpressionEvent;
    private String bannerClickEvent;
    private InlineLink inlineLink;
    private boolean hasOverlay;

    protected ChannelPresentation() {}

    /**
     * A null channel gives null; a non-null channel must have a non-null theme, because every
     * theme getter is called without a check.
     */
    public static ChannelPresentation fromChannel(Channel channel, Context context) {
        ChannelPresentation presentation = null;
        if (channel != null) {
            presentation = new ChannelPresentation();
            presentation.channelId = channel.getId();
            presentation.nextVideoDate = ComingSoonText.getComingSoonText(context.getResources(),
                    channel.getNextVideoDate());

            // A null or empty overlay id means no overlay, and only then can a "featured" channel
            // take the default look.
            presentation.hasOverlay = !TextUtils.isEmpty(channel.getOverlayId());

            presentation.backgroundGradientStart =  channel.getTheme().getBackgroundGradientStart();
            presentation.backgroundGradientEnd = channel.getTheme().getBackgroundGradientEnd();
            presentation.navigationBarColor = channel.getTheme().getNavigationBarColor();
            presentation.backgroundColor = channel.getTheme().getBackgroundColor();
            presentation.impressionEvent = TrackingEvent.getTrackingEventFor(channel.getEvents(),
                    "IMPRESSION");

            presentation.landscapeBackgroundUrl = channel.getTheme().getLandscapeBackgroundUrl();
            presentation.backgroundUrl = channel.getTheme().getBackgroundUrl();
            presentation.logoUrl = channel.getTheme().getLogoUrl();

            // Without a banner, every banner field, including the link and its events, stays null
            // and hasBannerUrls is false.
            if (channel.getBanner() != null) {
                presentation.portraitBannerUrl = channel.getBanner().getPortraitBannerUrl();
                presentation.landscapeBannerUrl = channel.getBanner().getLandscapeBannerUrl();
                presentation.linkType = channel.getBanner().getLinkType();
                presentation.linkTarget = channel.getBanner().getLinkTarget();
                presentation.bannerImpressionEvent = TrackingEvent.getTrackingEventFor(
                        channel.getBanner().getEvents(), "IMPRESSION");
                presentation.bannerClickEvent = TrackingEvent.getTrackingEventFor(
                        channel.getBanner().getEvents(), "CLICK");
            }

            presentation.inlineLink = channel.getInlineLink();

            // Each default is resolved only while it is empty, so normally just once; later
            // contexts don't change it.
            if (TextUtils.isEmpty(defaultGradientStart)) {
                defaultGradientStart = ViewUtils.getHexString(ContextCompat.getColor(context,
                        R.color.default_background_gradient_start));
            }
            if (TextUtils.isEmpty(defaultGradientEnd)) {
                defaultGradientEnd = ViewUtils.getHexString(ContextCompat.getColor(context,
                        R.color.default_background_gradient_end));
            }
            if (TextUtils.isEmpty(defaultIndicatorColor)) {
                defaultIndicatorColor = ViewUtils.getHexString(ContextCompat.getColor(context,
                        R.color.pager_title_indicator));
            }
        }
        return presentation;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getNextVideoDate() {
        return nextVideoDate;
    }

    public boolean hasOverlay() {
        return hasOverlay;
    }

    /**
     * Example: channel id "featured" with no overlay id gives null here and in getBackgroundUrl
     * and getLogoUrl; with any overlay id, the theme URL is returned.
     */
    public String getLandscapeBackgroundUrl() {
        return isFeatured() ? null : landscapeBackgroundUrl;
    }

    public String getBackgroundUrl() {
        return isFeatured() ? null : backgroundUrl;
    }

    public String getLogoUrl() {
        return isFeatured() ? null : logoUrl;
    }

    /**
     * In the featured case the value comes from the shared defaults that fromChannel resolved.
     */
    public String getBackgroundGradientStart() {
        return isFeatured() ? defaultGradientStart : backgroundGradientStart;
    }

    public String getBackgroundGradientEnd() {
        return isFeatured() ? defaultGradientEnd : backgroundGradientEnd;
    }

    public String getNavigationBarColor() {
        return isFeatured() ? defaultIndicatorColor : navigationBarColor;
    }

    /**
     * Not switched by isFeatured, so the featured channel also gets its theme's background color.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getImpressionEvent() {
        return impressionEvent;
    }

    public String getPortraitBannerUrl() {
        return portraitBannerUrl;
    }

    public String getLandscapeBannerUrl() {
        return landscapeBannerUrl;
    }

    public String getLinkTarget() {
        return linkTarget;
    }

    public String getBannerImpressionEvent() {
        return bannerImpressionEvent;
    }

    public String getBannerClickEvent() {
        return bannerClickEvent;
    }

    public InlineLink getInlineLink() {
        return inlineLink;
    }

    /**
     * True only when both orientations have a non-empty URL; a single missing banner image counts
     * as no banner.
     */
    public boolean hasBannerUrls() {
        return !TextUtils.isEmpty(portraitBannerUrl) && !TextUtils.isEmpty(landscapeBannerUrl);
    }

    /**
     * Requires the exact, case-sensitive id "featured"; calling equals on the literal also copes
     * with a null id.
     */
    private boolean isFeatured() {
        return "featured".equals(channelId) && !hasOverlay();
    }
}
