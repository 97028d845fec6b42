/*
 * Describes a channel as an abstract value type whose getters Moshi binds to JSON keys, with
 * instances built and parcelled by AutoValue_Channel. It also implements ThumbnailContent by
 * exposing the first thumbnail, or a placeholder when there is none.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class Channel implements Parcelable, ThumbnailContent {

  @Json(name = "id") public abstract String getId();

  @Json(name = "title") public abstract String getTitle();

  @Json(name = "description") public abstract String getDescription();

  @Json(name = "theme") public abstract Theme getTheme();

  @Json(name = "thumbnails") public abstract List<Thumbnail> getThumbnails();

  @Json(name = "videos") public abstract List<Video> getVideos();

  @Json(name = "branded") public abstract boolean isBranded();

  @Json(name = "featured") public abstract boolean isFeatured();

  @Json(name = "nextVideoDate") public abstract long getNextVideoDate();

  @Json(name = "events") public abstract List<TrackingEvent> getEvents();

  @Json(name = "overlayId") public abstract String getOverlayId();

  @Json(name = "banner") public abstract Banner getBanner();

  @Json(name = "inlineLink") public abstract InlineLink getInlineLink();

  public static Channel create(
          String id,
          String title,
          String description,
          Theme theme,
          List<Thumbnail> thumbnails,
          List<Video> videos,
          List<TrackingEvent> events,
          String overlayId,
          Banner banner,
          InlineLink inlineLink,
          boolean branded,
          boolean featured,
          long nextVideoDate) {
    // Create takes thumbnails fifth, and overlayId, banner and inlineLink before the booleans. The
    // constructor instead wants videos, events, the booleans and nextVideoDate first. This call
    // reorders them, so callers must follow create's own order.
    return new AutoValue_Channel(id, title, description, theme, videos, events, branded, featured, nextVideoDate, thumbnails, overlayId, banner, inlineLink);
  }

  public static JsonAdapter<Channel> jsonAdapter(Moshi moshi) {
    return AutoValue_Channel.jsonAdapter(moshi);
  }

  @Override
  public Thumbnail getThumbnail() {
    // A null or empty thumbnails list yields a new placeholder Thumbnail with fixed values instead
    // of null, so callers of getThumbnail get an object either way.
    return getThumbnails() == null || getThumbnails().isEmpty()
           ? Thumbnail.create("null_object", "channel", 0, 0, "")
           : getThumbnails().get(0);
  }

  @Override
  public String getThumbnailUrl() {
    return getThumbnail().getUrl();
  }

}
