/*
 * Holds a video rendition's format, bit rate, width, height and URL, and implements Rendition's
 * getters, toString, equals and hashCode over them. No field is validated: the strings may be null
 * and the ints may hold any value, including zero or a negative number. Equality needs all five
 * values to match, with two null strings counted as equal.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

abstract class $$AutoValue_Rendition extends Rendition {

  private final String format;
  private final int bitRate;
  private final int width;
  private final int height;
  private final String url;

  $$AutoValue_Rendition(
          String format,
          int bitRate,
          int width,
          int height,
          String url) {
    this.format = format;
    this.bitRate = bitRate;
    this.width = width;
    this.height = height;
    this.url = url;
  }

  @Json(name = "format")
  @Override
  public String getFormat() {
    return format;
  }

  @Json(name = "bitRate")
  @Override
  public int getBitRate() {
    return bitRate;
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
    return "Rendition{"
        + "format=" + format + ", "
        + "bitRate=" + bitRate + ", "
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
    if (o instanceof Rendition) {
      Rendition that = (Rendition) o;
      return ((this.format == null) ? (that.getFormat() == null) : this.format.equals(that.getFormat()))
          && this.bitRate == that.getBitRate()
          && this.width == that.getWidth()
          && this.height == that.getHeight()
          && ((this.url == null) ? (that.getUrl() == null) : this.url.equals(that.getUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each step multiplies by 1000003 and XORs in one field, and int arithmetic
    // wraps on overflow. For example, with a null format the second multiply gives 1000003 *
    // 1000003, which wraps to -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (format == null) ? 0 : format.hashCode();
    h *= 1000003;
    h ^= bitRate;
    h *= 1000003;
    h ^= width;
    h *= 1000003;
    h ^= height;
    h *= 1000003;
    h ^= (url == null) ? 0 : url.hashCode();
    return h;
  }

}
