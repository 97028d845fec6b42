/*
 * Describes a cue point as an abstract value type with Moshi-bound id, name, type and
 * milliseconds. It also holds string and int constants used with it and a helper that builds
 * midroll ids.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class CuePoint implements Parcelable {

  public static final String TYPE_MIDROLL = "midroll";

  public static final String TYPE_PROGRESS = "progress";

  public static final int PROGRESS_25 = 25;

  public static final int PROGRESS_50 = 50;

  public static final int PROGRESS_75 = 75;

  public static final int PROGRESS_95 = 95;

  @Json(name = "id") public abstract String getId();

  @Json(name = "name") public abstract String getName();

  @Json(name = "type") public abstract String getType();

  @Json(name = "milliseconds") public abstract long getMilliseconds();

  /**
   * Builds an id as TYPE_MIDROLL, a colon, then the index; index 2 gives "midroll:2".
   */
  public static String buildCuePointId(int index) {
    return TYPE_MIDROLL + ":" + index;
  }

  /**
   * Delegates to AutoValue_CuePoint with the arguments in the same order.
   */
  public static CuePoint create(String id, String name, String type, long milliseconds) {
    return new AutoValue_CuePoint(id, name, type, milliseconds);
  }

  public static JsonAdapter<CuePoint> jsonAdapter(Moshi moshi) {
    return AutoValue_CuePoint.jsonAdapter(moshi);
  }
}
