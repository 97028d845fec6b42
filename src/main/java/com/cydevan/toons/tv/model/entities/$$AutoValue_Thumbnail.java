/*
 * Holds an image's id, type, pixel width and height, and URL, and implements Thumbnail's getters,
 * toString, equals and hashCode. Fields are stored without checks, so the strings may be null and
 * the sizes may be any int. Equals treats two null strings as equal, and hashCode hashes a null as
 * 0.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

abstract class $$AutoValue_Thumbnail extends Thumbnail {

  private final String id;
  private final String type;
  private final int width;
  private final int height;
  private final String url;

  $$AutoValue_Thumbnail(
          String id,
          String type,
          int width,
          int height,
          String url) {
    this.id = id;
    this.type = type;
    this.width = width;
    this.height = height;
    this.url = url;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Json(name = "type")
  @Override
  public String getType() {
    return type;
  }

  @Json(name = "width")
  @Override
  public int getWidth() {
    return width;
  }

  @Json(name = "height")
  @Override
  public int getHeight() {
    return height;
  }

  @Json(name = "url")
  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String toString() {
    return "Thumbnail{"
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "width=" + width + ", "
        + "height=" + height + ", "
        + "url=" + url
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Thumbnail) {
      Thumbnail that = (Thumbnail) o;
      // All five values must match, so two thumbnails with the same URL but a different width or
      // height are not equal.
      return ((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId()))
          && ((this.type == null) ? (that.getType() == null) : this.type.equals(that.getType()))
          && this.width == that.getWidth()
          && this.height == that.getHeight()
          && ((this.url == null) ? (that.getUrl() == null) : this.url.equals(that.getUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    // Width and height are XORed in as raw int values, with no hashing step.
    h ^= width;
    h *= 1000003;
    h ^= height;
    h *= 1000003;
    h ^= (url == null) ? 0 : url.hashCode();
    return h;
  }

}
