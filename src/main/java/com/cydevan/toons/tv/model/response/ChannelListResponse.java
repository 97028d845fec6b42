/*
 * Public type for a response whose data field holds channels. typeAdapter returns the Moshi
 * adapter that reads and writes it.
 */
package com.cydevan.toons.tv.model.response;

import com.cydevan.toons.tv.model.entities.Channel;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class ChannelListResponse {
  @Json(name = "data")
  public abstract List<Channel> getChannels();

  public static JsonAdapter<ChannelListResponse> typeAdapter(Moshi gson) {
    return ChannelListResponseImpl.create(gson);
  }

}
