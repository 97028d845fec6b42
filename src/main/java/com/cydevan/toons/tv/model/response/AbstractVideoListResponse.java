/*
 * Immutable holder for a video list, compared and hashed by that list alone.
 */
package com.cydevan.toons.tv.model.response;

import com.cydevan.toons.tv.model.entities.Video;
import com.squareup.moshi.Json;

import java.util.List;

abstract class AbstractVideoListResponse extends VideoListResponse {

  private final List<Video> videos;

  AbstractVideoListResponse(
      List<Video> videos) {
    // An empty list is accepted, but null is rejected, which is where parsing without data fails.
    if (videos == null) {
      throw new NullPointerException("Null data");
    }
    this.videos = videos;
  }

  @Override
  @Json(name = "data")
  public List<Video> getVideos() {
    return videos;
  }

  @Override
  public String toString() {
    return "VideoListResponse{"
        + "data=" + videos
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality holds against any VideoListResponse whose video list is equal, not only this class.
    if (o instanceof VideoListResponse) {
      VideoListResponse that = (VideoListResponse) o;
      return (this.videos.equals(that.getVideos()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 1000003 XOR the list's hash, so a list hashing to 5 gives 1000006.
    int h = 1;
    h *= 1000003;
    h ^= this.videos.hashCode();
    return h;
  }

}
