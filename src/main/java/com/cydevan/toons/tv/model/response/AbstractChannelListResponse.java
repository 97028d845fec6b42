/*
 * Immutable holder for a channel list, with equality and hashing based only on that list.
 */
package com.cydevan.toons.tv.model.response;

import com.cydevan.toons.tv.model.entities.Channel;
import com.squareup.moshi.Json;

import java.util.List;

abstract class AbstractChannelListResponse extends ChannelListResponse {

  private final List<Channel> channels;

  AbstractChannelListResponse(
      List<Channel> channels) {
    // The list may be empty but not null, so a response parsed without a data value fails here.
    if (channels == null) {
      throw new NullPointerException("Null data");
    }
    this.channels = channels;
  }

  @Override
  @Json(name = "data")
  public List<Channel> getChannels() {
    return channels;
  }

  @Override
  public String toString() {
    return "ChannelListResponse{"
        + "data=" + channels
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ChannelListResponse with an equal channel list counts as equal, whatever its concrete
    // class.
    if (o instanceof ChannelListResponse) {
      ChannelListResponse that = (ChannelListResponse) o;
      return (this.channels.equals(that.getChannels()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is 1000003 XOR the list hash, for example 1000003 for a list hashing to 0.
    int h = 1;
    h *= 1000003;
    h ^= this.channels.hashCode();
    return h;
  }

}
