package com.cydevan.toons.tv.model.response;

import com.b.b.g;
import com.b.b.h;
import com.b.b.p;
import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

public abstract class ChannelListResponse {
  @g(a = "data")
  public abstract List<Channel> getChannels();

  /**
   * Public entry point; the implementing class is package-private.
   */
  public static h<ChannelListResponse> typeAdapter(p gson) {
    return ChannelListResponseImpl.create(gson);
  }

}
