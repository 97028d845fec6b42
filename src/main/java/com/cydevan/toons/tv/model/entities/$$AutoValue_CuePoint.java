/*
 * Holds a cue point's id, name, type and millisecond offset, and implements CuePoint's getters,
 * toString, equals and hashCode over them. No argument is null-checked, so the three string fields
 * may be null. Equals treats two nulls as equal, and hashCode hashes a null as 0.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

abstract class $$AutoValue_CuePoint extends CuePoint {

  private final String id;
  private final String name;
  private final String type;
  private final long milliseconds;

  $$AutoValue_CuePoint(
          String id,
          String name,
          String type,
          long milliseconds) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.milliseconds = milliseconds;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Json(name = "name")
  @Override
  public String getName() {
    return name;
  }

  @Json(name = "type")
  @Override
  public String getType() {
    return type;
  }

  @Json(name = "milliseconds")
  @Override
  public long getMilliseconds() {
    return milliseconds;
  }

  @Override
  public String toString() {
    return "CuePoint{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "type=" + type + ", "
        + "milliseconds=" + milliseconds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CuePoint) {
      CuePoint that = (CuePoint) o;
      // Two cue points with the same strings and the same milliseconds are equal, even if they
      // were built by different CuePoint subclasses.
      return ((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId()))
          && ((this.name == null) ? (that.getName() == null) : this.name.equals(that.getName()))
          && ((this.type == null) ? (that.getType() == null) : this.type.equals(that.getType()))
          && this.milliseconds == that.getMilliseconds();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    // Folds the millisecond long to an int by XORing its upper 32 bits into the lower ones before
    // mixing it in.
    h ^= (int) ((milliseconds >>> 32) ^ milliseconds);
    return h;
  }

}
