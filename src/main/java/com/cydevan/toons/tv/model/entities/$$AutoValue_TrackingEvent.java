/*
 * Holds a tracking event's type and URL and implements TrackingEvent's getters, toString, equals
 * and hashCode over the two strings, either of which may be null.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

abstract class $$AutoValue_TrackingEvent extends TrackingEvent {

  private final String type;
  private final String url;

  $$AutoValue_TrackingEvent(
          String type,
          String url) {
    this.type = type;
    this.url = url;
  }

  @Json(name = "type")
  @Override
  public String getType() {
    return type;
  }

  @Json(name = "url")
  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String toString() {
    return "TrackingEvent{"
        + "type=" + type + ", "
        + "url=" + url
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrackingEvent) {
      TrackingEvent that = (TrackingEvent) o;
      // A null type or URL equals only another null in the same slot.
      return ((this.type == null) ? (that.getType() == null) : this.type.equals(that.getType()))
          && ((this.url == null) ? (that.getUrl() == null) : this.url.equals(that.getUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With both fields null the hash is 1000003 * 1000003, which wraps in int arithmetic to
    // -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= (url == null) ? 0 : url.hashCode();
    return h;
  }

}
