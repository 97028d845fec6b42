package com.cydevan.toons.tv.model.response;

import com.b.b.h;
import com.b.b.k;
import com.b.b.m;
import com.b.b.p;
import com.b.b.r;
import com.cydevan.toons.tv.model.entities.Channel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class ChannelListResponseImpl extends AbstractChannelListResponse {

  ChannelListResponseImpl(
      List<Channel> data) {
    super(data);
  }

  public static h<ChannelListResponse> create(p gson) {
    return new ChannelListResponseTypeAdapter(gson);
  }

  public static final class ChannelListResponseTypeAdapter extends h<ChannelListResponse> {
    private final h<List<Channel>> channelsAdapter;
    public ChannelListResponseTypeAdapter(p gson) {
      this.channelsAdapter = gson.a(r.a(List.class, new Type[]{Channel.class}));
    }

    @Override
    public ChannelListResponse fromJson(k jsonReader) throws IOException {
      jsonReader.e();
      // A missing or null "data" field leaves this null, and the constructor then throws
      // NullPointerException.
      List<Channel> channels = null;
      while (jsonReader.g()) {
        String _name = jsonReader.i();
        // Checked before the name switch, so a null "data" value never reaches channelsAdapter.
        if (jsonReader.h() == k.b_2.NULL) {
          jsonReader.p();
          continue;
        }
        switch (_name) {
          case "data": {
            // If "data" appears twice, the later value wins.
            channels = channelsAdapter.fromJson(jsonReader);
            break;
          }
          default: {
            jsonReader.p();
          }
        }
      }
      jsonReader.f();
      return new ChannelListResponseImpl(channels);
    }

    @Override
    public void toJson(m jsonWriter, ChannelListResponse object) throws IOException {
      jsonWriter.d();
      // Only the "data" key is written, the same key fromJson reads.
      jsonWriter.a("data");
      channelsAdapter.toJson(jsonWriter, object.getChannels());
      jsonWriter.e();
    }

  }

}
