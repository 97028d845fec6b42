/*
 * Concrete video list response together with its Moshi adapter. Parsing reads one JSON object,
 * takes the "data" value as the video list, and skips null values and unknown keys before building
 * the response. Writing produces an object with the data key alone.
 */
package com.cydevan.toons.tv.model.response;

import com.cydevan.toons.tv.model.entities.Video;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class VideoListResponseImpl extends AbstractVideoListResponse {

  VideoListResponseImpl(
      List<Video> data) {
    super(data);
  }

  public static JsonAdapter<VideoListResponse> create(Moshi gson) {
    return new VideoListResponseTypeAdapter(gson);
  }

  public static final class VideoListResponseTypeAdapter extends JsonAdapter<VideoListResponse> {
    private final JsonAdapter<List<Video>> videosAdapter;
    public VideoListResponseTypeAdapter(Moshi gson) {
      // Creates the List<Video> type so Moshi resolves an adapter for the list and for each video
      // in it.
      this.videosAdapter = gson.adapter(Types.newParameterizedType(List.class, new Type[]{Video.class}));
    }

    @Override
    public VideoListResponse fromJson(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      List<Video> videos = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are skipped entirely, so "data": null is treated as a missing key.
        if (jsonReader.peek() == JsonReader.Token.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "data": {
            videos = videosAdapter.fromJson(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Without a non-null data value, videos stays null and construction throws
      // NullPointerException. If data appears twice, the later list wins.
      return new VideoListResponseImpl(videos);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, VideoListResponse object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("data");
      videosAdapter.toJson(jsonWriter, object.getVideos());
      jsonWriter.endObject();
    }

  }

}
