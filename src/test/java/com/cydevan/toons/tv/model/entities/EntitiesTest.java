/*
 * Checks the channel entities three ways: the fixture JSON parsed by the app's Moshi must reach
 * every getter; thumbnails, cue points and tracking events must come back equal after a Parcel
 * round trip; and each create factory must put every argument in its own field. The JSON test
 * walks one channel's theme, banner, inline link, videos and renditions, using the lookups by
 * event type and by rendition format. The create test gives every slot a distinct value, so two
 * swapped arguments could not pass unseen.
 */
package com.cydevan.toons.tv.model.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntitiesTest {

    @Test
    public void channelListJsonLandsInEntityFields() throws Exception {
        List<Channel> channels = Fixtures.channels();
        assertEquals(2, channels.size());
        Channel ch = channels.get(0);
        assertEquals("ch1", ch.getId());
        assertEquals("Cartoons", ch.getDescription());
        assertTrue(ch.isBranded());
        assertFalse(ch.isFeatured());
        assertEquals(1700000000000L, ch.getNextVideoDate());
        assertEquals("ov1", ch.getOverlayId());
        assertEquals("http://img/th1", ch.getThumbnailUrl());
        assertEquals(180, ch.getThumbnail().getHeight());
        // getTrackingEventFor returns the URL of the event of the given type from an event list.
        assertEquals("http://track/imp", TrackingEvent.getTrackingEventFor(ch.getEvents(), TrackingEvent.TYPE_IMPRESSION));

        Theme theme = ch.getTheme();
        // The colours come back as the strings written in the JSON, not parsed into numbers.
        assertEquals(Arrays.asList("t1", "Blue", "#112233", "#000001", "#000002", "#000003"),
                Arrays.asList(theme.getId(), theme.getName(), theme.getBackgroundColor(),
                        theme.getBackgroundGradientStart(), theme.getBackgroundGradientEnd(), theme.getNavigationBarColor()));
        // The theme stores lists of thumbnails, yet each URL getter returns one string; the
        // play-all buttons are read at index 0 instead.
        assertEquals("http://img/logo", theme.getLogoUrl());
        assertEquals("http://img/bg", theme.getBackgroundUrl());
        assertEquals("http://img/lbg", theme.getLandscapeBackgroundUrl());
        assertEquals("http://img/pa", theme.getPlayAllButtons().get(0).getUrl());

        Banner banner = ch.getBanner();
        assertEquals("URL", banner.getLinkType());
        assertEquals("http://link/target", banner.getLinkTarget());
        assertEquals("http://img/portrait", banner.getPortraitBannerUrl());
        assertEquals("http://img/landscape", banner.getLandscapeBannerUrl());
        assertEquals("http://track/click", TrackingEvent.getTrackingEventFor(banner.getEvents(), TrackingEvent.TYPE_CLICK));

        InlineLink link = ch.getInlineLink();
        assertEquals("Scan", link.getName());
        assertEquals(2, link.getPosition());
        // The link type is compared with the class constant, not with a literal.
        assertEquals(InlineLink.LINK_TYPE_ZAPPAR, link.getLinkType());
        assertEquals("zap://1", link.getLinkTarget());
        assertEquals("http://img/card", link.getThumbnailUrl());

        Video v1 = ch.getVideos().get(0);
        assertEquals(Arrays.asList("v1", "s1", "Episode 1", "First", Video.CONTENT_TYPE_VIDEO, "G"),
                Arrays.asList(v1.getId(), v1.getSecondaryId(), v1.getTitle(), v1.getDescription(),
                        v1.getContentType(), v1.getAgeRating()));
        assertTrue(v1.isNoAds());
        assertFalse(v1.isPromoted());
        assertEquals(120000L, v1.getLength());
        assertEquals(1600000000000L, v1.getPublicationTime());
        assertEquals(Collections.singletonList("ch1"), v1.getChannels());
        assertEquals("http://img/v1", v1.getThumbnailUrl());
        assertEquals("http://track/start", TrackingEvent.getTrackingEventFor(v1.getEvents(), TrackingEvent.TYPE_START));
        // Renditions keep their JSON order: the MP4 comes first.
        Rendition mp4 = v1.getRenditions().get(0);
        assertEquals(Arrays.asList("MP4", 800, 640, 360, "http://v/1.mp4"),
                Arrays.asList(mp4.getFormat(), mp4.getBitRate(), mp4.getWidth(), mp4.getHeight(), mp4.getUrl()));
        // getRenditionUrl finds a rendition by its format, here the HLS one, which is not at index
        // 0.
        assertEquals("http://v/1.m3u8", Rendition.getRenditionUrl(v1.getRenditions(), Rendition.FORMAT_HLS));
        // CuePoint compares by value, so one built with create equals the parsed one.
        assertEquals(CuePoint.create("midroll:1", "Middle", CuePoint.TYPE_MIDROLL, 60000L), v1.getCuePoints().get(0));

        // JSON nulls and unknown keys are passed over; missing values keep their defaults.
        Video v2 = ch.getVideos().get(1);
        assertNull(v2.getTitle());
        assertFalse(v2.isNoAds());
        assertTrue(v2.isPromoted());
        // Missing renditions stay null, not an empty list.
        assertNull(v2.getRenditions());
        // A third video still follows, so skipping unknown keys does not cut the list short.
        assertEquals("v3", ch.getVideos().get(2).getId());
        assertEquals("v9", channels.get(1).getVideos().get(0).getId());
        // A channel with no banner in its JSON gives null.
        assertNull(channels.get(1).getBanner());
    }

    @Test
    public void thumbnailCuePointAndTrackingEventSurviveParcel() {
        // Each type appears once fully set and once with nulls or zeros, because writing and
        // reading must agree for both.
        List<Parcelable> values = Arrays.asList(
                Thumbnail.create("id", "type", 3, 4, "http://img"),
                Thumbnail.create(null, "type", 0, 7, null),
                CuePoint.create("midroll:2", "Mid", null, 90000L),
                CuePoint.create(null, null, CuePoint.TYPE_PROGRESS, 5L),
                TrackingEvent.create(TrackingEvent.TYPE_PROGRESS, "http://track"),
                TrackingEvent.create(null, "http://track"));
        for (Parcelable value : values) {
            Parcel parcel = Parcel.obtain();
            // Parcel finds each CREATOR by reflection, as the framework does.
            parcel.writeParcelable(value, 0);
            // The position is rewound before reading, since the same parcel is written and then
            // read.
            parcel.setDataPosition(0);
            // Equality, not identity: the value read back is a new object made through CREATOR.
            assertEquals(value, parcel.readParcelable(getClass().getClassLoader()));
            // recycle hands the parcel back to the pool once the check is done.
            parcel.recycle();
        }
    }

    @Test
    public void createPutsEachArgumentInItsField() {
        // Four lists with distinct ids and URLs, so each of Theme's four list slots and Banner's
        // two shows which argument it received.
        List<Thumbnail> a = Collections.singletonList(Thumbnail.create("a", "t", 1, 1, "A"));
        List<Thumbnail> b = Collections.singletonList(Thumbnail.create("b", "t", 1, 1, "B"));
        List<Thumbnail> c = Collections.singletonList(Thumbnail.create("c", "t", 1, 1, "C"));
        List<Thumbnail> d = Collections.singletonList(Thumbnail.create("d", "t", 1, 1, "D"));
        List<TrackingEvent> events = Collections.singletonList(TrackingEvent.create("START", "E"));
        List<CuePoint> cues = Collections.singletonList(CuePoint.create("q", "Q", "midroll", 1));
        List<Rendition> renditions = Collections.singletonList(Rendition.create("HLS", 1, 2, 3, "R"));
        List<String> channels = Collections.singletonList("ch");

        Video video = Video.create("id", "title", "desc", true, "PG", "type", renditions, 11L, false,
                "second", channels, events, cues, a, 22L);
        // The whole field list is compared at once, so one failure shows every field side by side.
        assertEquals(Arrays.asList("id", "title", "desc", true, "PG", "type", renditions, 11L, false,
                        "second", channels, events, cues, a, 22L),
                Arrays.asList(video.getId(), video.getTitle(), video.getDescription(), video.isNoAds(),
                        video.getAgeRating(), video.getContentType(), video.getRenditions(), video.getLength(),
                        video.isPromoted(), video.getSecondaryId(), video.getChannels(), video.getEvents(),
                        video.getCuePoints(), video.getThumbnails(), video.getPublicationTime()));

        Theme theme = Theme.create("id", "name", "bg", "start", "end", "nav", a, b, c, d);
        assertEquals(Arrays.asList("id", "name", "bg", "start", "end", "nav", a, b, c, d),
                Arrays.asList(theme.getId(), theme.getName(), theme.getBackgroundColor(),
                        theme.getBackgroundGradientStart(), theme.getBackgroundGradientEnd(),
                        theme.getNavigationBarColor(), theme.getBackgrounds(), theme.getLandscapeBackgrounds(),
                        theme.getLogos(), theme.getPlayAllButtons()));

        Banner banner = Banner.create("type", "target", events, a, b);
        assertEquals(Arrays.asList("type", "target", events, a, b),
                Arrays.asList(banner.getLinkType(), banner.getLinkTarget(), banner.getEvents(),
                        banner.getPortraitBanners(), banner.getLandscapeBanners()));
    }
}
