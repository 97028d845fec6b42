/*
 * Public type for a response whose data field holds videos. typeAdapter returns the Moshi adapter
 * used to parse and write it.
 */
package com.cydevan.toons.tv.model.response;

import com.cydevan.toons.tv.model.entities.Video;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class VideoListResponse {
  @Json(name = "data")
  public abstract List<Video> getVideos();

  public static JsonAdapter<VideoListResponse> typeAdapter(Moshi gson) {
    return VideoListResponseImpl.create(gson);
  }

}
