/*
 * Holds the five values of a Banner in final fields and implements Banner's getters, toString,
 * equals and hashCode over them. The constructor rejects null for every argument, so after
 * construction all five fields are non-null. Because of that, equals and hashCode compare and hash
 * the fields without null checks. Each getter's @Json annotation names the JSON key it maps to,
 * which here matches the property name.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

import java.util.List;

abstract class $$AutoValue_Banner extends Banner {

  private final String linkType;
  private final String linkTarget;
  private final List<TrackingEvent> events;
  private final List<Thumbnail> portraitBanners;
  private final List<Thumbnail> landscapeBanners;

  $$AutoValue_Banner(
          String linkType,
          String linkTarget,
          List<TrackingEvent> events,
          List<Thumbnail> portraitBanners,
          List<Thumbnail> landscapeBanners) {
    // The checks run in parameter order, so when several arguments are null the exception names
    // the first one. For example, a null linkTarget and null events give "Null linkTarget".
    if (linkType == null) {
      throw new NullPointerException("Null linkType");
    }
    this.linkType = linkType;
    if (linkTarget == null) {
      throw new NullPointerException("Null linkTarget");
    }
    this.linkTarget = linkTarget;
    if (events == null) {
      throw new NullPointerException("Null events");
    }
    this.events = events;
    if (portraitBanners == null) {
      throw new NullPointerException("Null portraitBanners");
    }
    this.portraitBanners = portraitBanners;
    if (landscapeBanners == null) {
      throw new NullPointerException("Null landscapeBanners");
    }
    this.landscapeBanners = landscapeBanners;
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

  @Json(name = "portraitBanners")
  @Override
  public List<Thumbnail> getPortraitBanners() {
    return portraitBanners;
  }

  @Json(name = "landscapeBanners")
  @Override
  public List<Thumbnail> getLandscapeBanners() {
    return landscapeBanners;
  }

  @Override
  public String toString() {
    return "Banner{"
        + "linkType=" + linkType + ", "
        + "linkTarget=" + linkTarget + ", "
        + "events=" + events + ", "
        + "portraitBanners=" + portraitBanners + ", "
        + "landscapeBanners=" + landscapeBanners
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Banner, not only this class, by reading the other object through its getters.
    // The lists compare with List.equals, so element order matters.
    if (o instanceof Banner) {
      Banner that = (Banner) o;
      return this.linkType.equals(that.getLinkType())
          && this.linkTarget.equals(that.getLinkTarget())
          && this.events.equals(that.getEvents())
          && this.portraitBanners.equals(that.getPortraitBanners())
          && this.landscapeBanners.equals(that.getLandscapeBanners());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before XORing in each field's hash, so the order of the fields changes
    // the result. It uses the same five fields as equals, which keeps equal objects at equal
    // hashes.
    int h = 1;
    h *= 1000003;
    h ^= linkType.hashCode();
    h *= 1000003;
    h ^= linkTarget.hashCode();
    h *= 1000003;
    h ^= events.hashCode();
    h *= 1000003;
    h ^= portraitBanners.hashCode();
    h *= 1000003;
    h ^= landscapeBanners.hashCode();
    return h;
  }

}
