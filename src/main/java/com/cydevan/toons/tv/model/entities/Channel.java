package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.b.b.g;
import com.b.b.h;
import com.b.b.p;

import java.util.List;

public abstract class Channel implements Parcelable, ThumbnailContent {

  @g(a = "id") public abstract String getId();

  @g(a = "title") public abstract String getTitle();

  @g(a = "description") public abstract String getDescription();

  @g(a = "theme") public abstract Theme getTheme();

  @g(a = "thumbnails") public abstract List<Thumbnail> getThumbnails();

  @g(a = "videos") public abstract List<Video> getVideos();

  @g(a = "branded") public abstract boolean isBranded();

  @g(a = "featured") public abstract boolean isFeatured();

  @g(a = "nextVideoDate") public abstract long getNextVideoDate();

  @g(a = "events") public abstract List<TrackingEvent> getEvents();

  @g(a = "overlayId") public abstract String getOverlayId();

  @g(a = "banner") public abstract Banner getBanner();

  @g(a = "inlineLink") public abstract InlineLink getInlineLink();

  /**
   * The parameter order differs from the AutoValue_Channel constructor, which takes videos and
   * events before the flags and takes thumbnails after nextVideoDate. The call below reorders
   * them.
   */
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
    return new AutoValue_Channel(id, title, description, theme, videos, events, branded, featured, nextVideoDate, thumbnails, overlayId, banner, inlineLink);
  }

  public static h<Channel> jsonAdapter(p moshi) {
    return AutoValue_Channel.jsonAdapter(moshi);
  }

  /**
   * Returns the first thumbnail, or a placeholder built here when the list is null or empty, so
   * callers get an object rather than null in that case.
   */
  @Override
  public Thumbnail getThumbnail() {
    return getThumbnails() == null || getThumbnails().isEmpty()
           ? Thumbnail.create("null_object", "channel", 0, 0, "")
           : getThumbnails().get(0);
  }

  /**
   * Relies on getThumbnail, so with no thumbnails this returns the placeholder's URL instead of
   * null. Banner and InlineLink return null in the same situation.
   */
  @Override
  public String getThumbnailUrl() {
    return getThumbnail().getUrl();
  }

}
