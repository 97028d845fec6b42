package com.cydevan.toons.tv.model.response;

import com.b.b.g;
import com.b.b.h;
import com.b.b.p;
import com.cydevan.toons.tv.model.entities.Video;

import java.util.List;

public abstract class VideoListResponse {
  @g(a = "data")
  public abstract List<Video> getVideos();

  /**
   * Public entry point; the implementing class is package-private.
   */
  public static h<VideoListResponse> typeAdapter(p gson) {
    return VideoListResponseImpl.create(gson);
  }

}
