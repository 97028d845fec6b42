/*
 * Describes a banner as an abstract value type whose getters Moshi maps to JSON keys through
 * @Json, with construction and JSON adapters delegated to AutoValue_Banner. Two helpers pick the
 * first image from each orientation list.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class Banner implements Parcelable {

  @Json(name = "linkType") public abstract String getLinkType();

  @Json(name = "linkTarget") public abstract String getLinkTarget();

  @Json(name = "events") public abstract List<TrackingEvent> getEvents();

  @Json(name = "portraitBanners") public abstract List<Thumbnail> getPortraitBanners();

  @Json(name = "landscapeBanners") public abstract List<Thumbnail> getLandscapeBanners();

  /**
   * Returns the first portrait entry's URL, or null when the list is null or empty; later entries
   * are ignored.
   */
  public String getPortraitBannerUrl() {
    return (getPortraitBanners() == null || getPortraitBanners().isEmpty())
           ? null : getPortraitBanners().get(0).getUrl();
  }

  public String getLandscapeBannerUrl() {
    return (getLandscapeBanners() == null || getLandscapeBanners().isEmpty())
           ? null : getLandscapeBanners().get(0).getUrl();
  }

  /**
   * Parameter order here matches the AutoValue_Banner constructor one to one.
   */
  public static Banner create(
    String linkType, String linkTarget, List<TrackingEvent> events,
    List<Thumbnail> portraitBanners, List<Thumbnail> landscapeBanners) {
    return new AutoValue_Banner(linkType, linkTarget, events, portraitBanners, landscapeBanners);
  }

  public static JsonAdapter<Banner> jsonAdapter(Moshi moshi) {
    return AutoValue_Banner.jsonAdapter(moshi);
  }

}
