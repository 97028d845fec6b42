/*
 * Describes an inline link as an abstract value type whose getters Moshi binds to JSON keys, built
 * and parcelled by AutoValue_InlineLink. getThumbnailUrl picks the URL of the first video title
 * card.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class InlineLink implements Parcelable {

  public static final String LINK_TYPE_ZAPPAR = "ZAPPAR";

  @Json(name = "name") public abstract String getName();

  @Json(name = "videoTitleCards") public abstract List<Thumbnail> getVideoTitleCards();

  @Json(name = "position") public abstract int getPosition();

  @Json(name = "linkType") public abstract String getLinkType();

  @Json(name = "linkTarget") public abstract String getLinkTarget();

  @Json(name = "events") public abstract List<TrackingEvent> getEvents();

  public String getThumbnailUrl() {
    // Returns null, not a placeholder, when videoTitleCards is null or empty; otherwise only the
    // first card counts.
    return (getVideoTitleCards() == null || getVideoTitleCards().isEmpty())
           ? null : getVideoTitleCards().get(0).getUrl();
  }

  /**
   * Arguments pass through in the same order the constructor takes them.
   */
  public static InlineLink create(String name, List<Thumbnail> videoTitleCards,
                                  int position, String linkType, String linkTarget, List<TrackingEvent> events) {
    return new AutoValue_InlineLink(name, videoTitleCards, position, linkType, linkTarget, events);
  }

  public static JsonAdapter<InlineLink> jsonAdapter(Moshi moshi) {
    return AutoValue_InlineLink.jsonAdapter(moshi);
  }

}
