package com.cydevan.toons.tv.model.response;

import com.b.b.h;
import com.b.b.k;
import com.b.b.m;
import com.b.b.p;
import com.b.b.r;
import com.cydevan.toons.tv.model.entities.Video;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class VideoListResponseImpl extends AbstractVideoListResponse {

  VideoListResponseImpl(
      List<Video> data) {
    super(data);
  }

  public static h<VideoListResponse> create(p gson) {
    return new VideoListResponseTypeAdapter(gson);
  }

  public static final class VideoListResponseTypeAdapter extends h<VideoListResponse> {
    private final h<List<Video>> videosAdapter;
    public VideoListResponseTypeAdapter(p gson) {
      this.videosAdapter = gson.a(r.a(List.class, new Type[]{Video.class}));
    }

    @Override
    public VideoListResponse fromJson(k jsonReader) throws IOException {
      jsonReader.e();
      // A missing or null "data" field leaves this null, and the constructor then throws
      // NullPointerException.
      List<Video> videos = null;
      while (jsonReader.g()) {
        String _name = jsonReader.i();
        // Checked before the name switch, so a null "data" value never reaches videosAdapter.
        if (jsonReader.h() == k.b_2.NULL) {
          jsonReader.p();
          continue;
        }
        switch (_name) {
          case "data": {
            // If "data" appears twice, the later value wins.
            videos = videosAdapter.fromJson(jsonReader);
            break;
          }
          default: {
            jsonReader.p();
          }
        }
      }
      jsonReader.f();
      return new VideoListResponseImpl(videos);
    }

    @Override
    public void toJson(m jsonWriter, VideoListResponse object) throws IOException {
      jsonWriter.d();
      // Only the "data" key is written, the same key fromJson reads.
      jsonWriter.a("data");
      videosAdapter.toJson(jsonWriter, object.getVideos());
      jsonWriter.e();
    }

  }

}
