package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.b.b.g;
import com.b.b.h;
import com.b.b.p;

import java.util.List;

public abstract class InlineLink implements Parcelable {

  public static final String LINK_TYPE_ZAPPAR = "ZAPPAR";

  @g(a = "name") public abstract String getName();

  @g(a = "videoTitleCards") public abstract List<Thumbnail> getVideoTitleCards();

  @g(a = "position") public abstract int getPosition();

  @g(a = "linkType") public abstract String getLinkType();

  @g(a = "linkTarget") public abstract String getLinkTarget();

  @g(a = "events") public abstract List<TrackingEvent> getEvents();

  /**
   * Returns the URL of the first video title card, or null when the list is null or empty. There
   * is no placeholder here.
   */
  public String getThumbnailUrl() {
    return (getVideoTitleCards() == null || getVideoTitleCards().isEmpty())
           ? null : getVideoTitleCards().get(0).getUrl();
  }

  public static InlineLink create(String name, List<Thumbnail> videoTitleCards,
                                  int position, String linkType, String linkTarget, List<TrackingEvent> events) {
    return new AutoValue_InlineLink(name, videoTitleCards, position, linkType, linkTarget, events);
  }

  public static h<InlineLink> jsonAdapter(p moshi) {
    return AutoValue_InlineLink.jsonAdapter(moshi);
  }

}
