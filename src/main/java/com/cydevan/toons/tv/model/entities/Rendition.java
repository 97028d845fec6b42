package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class Rendition implements Parcelable {

  public static final String FORMAT_HLS = "HLS";

  public static final String FORMAT_MP4 = "MP4";

  @Json(name = "format") public abstract String getFormat();

  @Json(name = "bitRate") public abstract int getBitRate();

  @Json(name = "width") public abstract int getWidth();

  @Json(name = "height") public abstract int getHeight();

  @Json(name = "url") public abstract String getUrl();

  public static Rendition create(String format, int bitRate, int width, int height, String url) {
    return new AutoValue_Rendition(format, bitRate, width, height, url);
  }

  public static JsonAdapter<Rendition> jsonAdapter(Moshi moshi) {
    return AutoValue_Rendition.jsonAdapter(moshi);
  }

  /**
   * Returns a Video URL based on the priority order. Favors {@link #FORMAT_HLS}, otherwise
   * returns the URL for the {@link Rendition} with the greatest height.
   *
   * @param renditions   List of {@link Rendition} to choose from
   * @param formatSelect This should be either {@link #FORMAT_HLS} or {@link #FORMAT_MP4}
   */
  public static String getRenditionUrl(List<Rendition> renditions, String formatSelect) {
    // The format is checked before the list, so an invalid format throws even when renditions is
    // empty.
    if (!isValidFormat(formatSelect)) {
      throw new IllegalArgumentException("Invalid rendition format: " + formatSelect);
    }
    if (renditions == null || renditions.isEmpty()) {
      throw new IllegalArgumentException("Provided renditions are null or empty");
    }

    // A height must exceed 0 to be picked, and if none does, index 0 stays selected. On a tie the
    // earlier rendition is kept.
    int maxHeight = 0;
    int maxHeightIndex = 0;

    for (int i = 0; i < renditions.size(); i++) {
      Rendition rendition = renditions.get(i);
      // The format matters only when HLS is selected, and then the first HLS entry is returned at
      // once. With MP4 the format is not compared, so the tallest rendition of any format wins.
      // Example: for [MP4 720, HLS 480, MP4 1080], HLS gives the 480 entry's URL and MP4 gives the
      // 1080 one. With HLS selected and no HLS entry, the tallest rendition is returned.
      if (FORMAT_HLS.equals(formatSelect) && formatSelect.equals(rendition.getFormat())) {
        return rendition.getUrl();
      } else if (rendition.getHeight() > maxHeight) {
        maxHeight = rendition.getHeight();
        maxHeightIndex = i;
      }
    }

    return renditions.get(maxHeightIndex).getUrl();
  }

  private static boolean isValidFormat(String format) {
    return FORMAT_HLS.equals(format) || FORMAT_MP4.equals(format);
  }

}
