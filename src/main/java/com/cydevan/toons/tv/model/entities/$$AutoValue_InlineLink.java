/*
 * Holds an inline link's name, title-card thumbnails, integer position, link type, link target and
 * tracking events, and implements InlineLink's getters, toString, equals and hashCode. The
 * constructor requires name, videoTitleCards, linkType and events to be non-null but lets
 * linkTarget be null. To match, equals and hashCode null-check only linkTarget.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

import java.util.List;

abstract class $$AutoValue_InlineLink extends InlineLink {

  private final String name;
  private final List<Thumbnail> videoTitleCards;
  private final int position;
  private final String linkType;
  private final String linkTarget;
  private final List<TrackingEvent> events;

  $$AutoValue_InlineLink(
          String name,
          List<Thumbnail> videoTitleCards,
          int position,
          String linkType,
          String linkTarget,
          List<TrackingEvent> events) {
    // The checks run between assignments, in parameter order. The first null among the four
    // required arguments throws a NullPointerException that names it, and the partly built object
    // is never returned.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (videoTitleCards == null) {
      throw new NullPointerException("Null videoTitleCards");
    }
    this.videoTitleCards = videoTitleCards;
    this.position = position;
    if (linkType == null) {
      throw new NullPointerException("Null linkType");
    }
    this.linkType = linkType;
    // linkTarget is stored without a check, so getLinkTarget may return null.
    this.linkTarget = linkTarget;
    if (events == null) {
      throw new NullPointerException("Null events");
    }
    this.events = events;
  }

  @Json(name = "name")
  @Override
  public String getName() {
    return name;
  }

  @Json(name = "videoTitleCards")
  @Override
  public List<Thumbnail> getVideoTitleCards() {
    return videoTitleCards;
  }

  @Json(name = "position")
  @Override
  public int getPosition() {
    return position;
  }

  @Json(name = "linkType")
  @Override
  public String getLinkType() {
    return linkType;
  }

  @Json(name = "linkTarget")
  @Override
  public String getLinkTarget() {
    return linkTarget;
  }

  @Json(name = "events")
  @Override
  public List<TrackingEvent> getEvents() {
    return events;
  }

  @Override
  public String toString() {
    return "InlineLink{"
        + "name=" + name + ", "
        + "videoTitleCards=" + videoTitleCards + ", "
        + "position=" + position + ", "
        + "linkType=" + linkType + ", "
        + "linkTarget=" + linkTarget + ", "
        + "events=" + events
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InlineLink) {
      InlineLink that = (InlineLink) o;
      // Both lists compare element by element in order, and position compares as a plain int.
      return this.name.equals(that.getName())
          && this.videoTitleCards.equals(that.getVideoTitleCards())
          && this.position == that.getPosition()
          && this.linkType.equals(that.getLinkType())
          && ((this.linkTarget == null) ? (that.getLinkTarget() == null) : this.linkTarget.equals(that.getLinkTarget()))
          && this.events.equals(that.getEvents());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= videoTitleCards.hashCode();
    h *= 1000003;
    // The int position is XORed in directly, with no hashing step.
    h ^= position;
    h *= 1000003;
    h ^= linkType.hashCode();
    h *= 1000003;
    // A null linkTarget contributes 0, which keeps the hash consistent with equals treating two
    // null targets as equal.
    h ^= (linkTarget == null) ? 0 : linkTarget.hashCode();
    h *= 1000003;
    h ^= events.hashCode();
    return h;
  }

}
