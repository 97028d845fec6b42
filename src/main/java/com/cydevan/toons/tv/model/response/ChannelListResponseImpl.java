/*
 * Concrete channel list response plus its Moshi adapter. Reading expects one JSON object, keeps
 * the value under "data" as the channel list, skips other keys and any null value, and builds the
 * response. Writing emits an object holding only the data key.
 */
package com.cydevan.toons.tv.model.response;

import com.cydevan.toons.tv.model.entities.Channel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class ChannelListResponseImpl extends AbstractChannelListResponse {

  ChannelListResponseImpl(
      List<Channel> data) {
    super(data);
  }

  public static JsonAdapter<ChannelListResponse> create(Moshi gson) {
    return new ChannelListResponseTypeAdapter(gson);
  }

  public static final class ChannelListResponseTypeAdapter extends JsonAdapter<ChannelListResponse> {
    private final JsonAdapter<List<Channel>> channelsAdapter;
    public ChannelListResponseTypeAdapter(Moshi gson) {
      // Builds the List<Channel> type so Moshi supplies an adapter for the list and its elements.
      this.channelsAdapter = gson.adapter(Types.newParameterizedType(List.class, new Type[]{Channel.class}));
    }

    @Override
    public ChannelListResponse fromJson(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      List<Channel> channels = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and ignored, so "data": null behaves as if the key were absent.
        if (jsonReader.peek() == JsonReader.Token.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "data": {
            channels = channelsAdapter.fromJson(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // If data was absent or null, channels is still null and the constructor throws
      // NullPointerException. A repeated data key keeps the last list.
      return new ChannelListResponseImpl(channels);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, ChannelListResponse object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("data");
      channelsAdapter.toJson(jsonWriter, object.getChannels());
      jsonWriter.endObject();
    }

  }

}
