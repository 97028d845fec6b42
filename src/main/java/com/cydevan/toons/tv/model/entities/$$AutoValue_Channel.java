/*
 * Holds a Channel's thirteen values: text fields, a Theme, videos, tracking events, thumbnails, an
 * optional Banner and InlineLink, two flags and a long date. It implements Channel's getters,
 * toString, equals and hashCode over them. The constructor accepts null for every reference
 * argument, so equals and hashCode guard each reference field. The nested Theme, Banner and
 * InlineLink values take part through their own equals and hashCode, so two channels match only
 * when all their nested content matches too.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

import java.util.List;

abstract class $$AutoValue_Channel extends Channel {

  private final String id;
  private final String title;
  private final String description;
  private final Theme theme;
  private final List<Video> videos;
  private final List<TrackingEvent> events;
  private final boolean branded;
  private final boolean featured;
  private final long nextVideoDate;
  private final List<Thumbnail> thumbnails;
  private final String overlayId;
  private final Banner banner;
  private final InlineLink inlineLink;

  $$AutoValue_Channel(
          String id,
          String title,
          String description,
          Theme theme,
          List<Video> videos,
          List<TrackingEvent> events,
          boolean branded,
          boolean featured,
          long nextVideoDate,
          List<Thumbnail> thumbnails,
          String overlayId,
          Banner banner,
          InlineLink inlineLink) {
    // No argument is checked, so any reference field may be null and its getter then returns null.
    this.id = id;
    this.title = title;
    this.description = description;
    this.theme = theme;
    this.videos = videos;
    this.events = events;
    this.branded = branded;
    this.featured = featured;
    this.nextVideoDate = nextVideoDate;
    this.thumbnails = thumbnails;
    this.overlayId = overlayId;
    this.banner = banner;
    this.inlineLink = inlineLink;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Json(name = "title")
  @Override
  public String getTitle() {
    return title;
  }

  @Json(name = "description")
  @Override
  public String getDescription() {
    return description;
  }

  @Json(name = "theme")
  @Override
  public Theme getTheme() {
    return theme;
  }

  @Json(name = "videos")
  @Override
  public List<Video> getVideos() {
    return videos;
  }

  @Json(name = "events")
  @Override
  public List<TrackingEvent> getEvents() {
    return events;
  }

  @Json(name = "branded")
  @Override
  public boolean isBranded() {
    return branded;
  }

  @Json(name = "featured")
  @Override
  public boolean isFeatured() {
    return featured;
  }

  @Json(name = "nextVideoDate")
  @Override
  public long getNextVideoDate() {
    return nextVideoDate;
  }

  @Json(name = "thumbnails")
  @Override
  public List<Thumbnail> getThumbnails() {
    return thumbnails;
  }

  @Json(name = "overlayId")
  @Override
  public String getOverlayId() {
    return overlayId;
  }

  @Json(name = "banner")
  @Override
  public Banner getBanner() {
    return banner;
  }

  @Json(name = "inlineLink")
  @Override
  public InlineLink getInlineLink() {
    return inlineLink;
  }

  @Override
  public String toString() {
    // Null fields print as "null". The nested theme, banner, inlineLink and each list are rendered
    // with their own toString, so one channel's text includes every video's text.
    return "Channel{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "theme=" + theme + ", "
        + "videos=" + videos + ", "
        + "events=" + events + ", "
        + "branded=" + branded + ", "
        + "featured=" + featured + ", "
        + "nextVideoDate=" + nextVideoDate + ", "
        + "thumbnails=" + thumbnails + ", "
        + "overlayId=" + overlayId + ", "
        + "banner=" + banner + ", "
        + "inlineLink=" + inlineLink
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // For each reference field, two nulls count as equal and a null against a non-null value does
    // not. The boolean and long fields compare with ==. A Channel of any class matches when every
    // getter agrees.
    if (o instanceof Channel) {
      Channel that = (Channel) o;
      return ((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId()))
          && ((this.title == null) ? (that.getTitle() == null) : this.title.equals(that.getTitle()))
          && ((this.description == null) ? (that.getDescription() == null) : this.description.equals(that.getDescription()))
          && ((this.theme == null) ? (that.getTheme() == null) : this.theme.equals(that.getTheme()))
          && ((this.videos == null) ? (that.getVideos() == null) : this.videos.equals(that.getVideos()))
          && ((this.events == null) ? (that.getEvents() == null) : this.events.equals(that.getEvents()))
          && this.branded == that.isBranded()
          && this.featured == that.isFeatured()
          && this.nextVideoDate == that.getNextVideoDate()
          && ((this.thumbnails == null) ? (that.getThumbnails() == null) : this.thumbnails.equals(that.getThumbnails()))
          && ((this.overlayId == null) ? (that.getOverlayId() == null) : this.overlayId.equals(that.getOverlayId()))
          && ((this.banner == null) ? (that.getBanner() == null) : this.banner.equals(that.getBanner()))
          && ((this.inlineLink == null) ? (that.getInlineLink() == null) : this.inlineLink.equals(that.getInlineLink()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each round multiplies by 1000003 and then XORs in one field, in declaration
    // order. A null reference field XORs in 0, which matches equals treating two nulls as equal.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : title.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : description.hashCode();
    h *= 1000003;
    h ^= (theme == null) ? 0 : theme.hashCode();
    h *= 1000003;
    h ^= (videos == null) ? 0 : videos.hashCode();
    h *= 1000003;
    h ^= (events == null) ? 0 : events.hashCode();
    h *= 1000003;
    // The booleans map to 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= branded ? 1231 : 1237;
    h *= 1000003;
    h ^= featured ? 1231 : 1237;
    h *= 1000003;
    // Folds the long into an int by XORing its high and low halves, as Long.hashCode does. For
    // nextVideoDate = 2^32 + 5, the high half is 1, so 1 ^ (2^32 + 5) = 2^32 + 4, and the cast
    // keeps the low bits, 4.
    h ^= (int) ((nextVideoDate >>> 32) ^ nextVideoDate);
    h *= 1000003;
    h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
    h *= 1000003;
    h ^= (overlayId == null) ? 0 : overlayId.hashCode();
    h *= 1000003;
    h ^= (banner == null) ? 0 : banner.hashCode();
    h *= 1000003;
    h ^= (inlineLink == null) ? 0 : inlineLink.hashCode();
    return h;
  }

}
