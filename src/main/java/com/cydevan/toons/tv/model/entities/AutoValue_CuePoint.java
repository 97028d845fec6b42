/*
 * Parcelable form of the cue point value. writeToParcel flattens its four properties, and CREATOR
 * rebuilds an equal object by reading them back through the constructor.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is the id, name and type each as a marker and value, then milliseconds. Markers
 * are 0 for present and 1 for null. Writer and reader must keep this order.
 */
final class AutoValue_CuePoint extends $AutoValue_CuePoint {
  public static final Parcelable.Creator<AutoValue_CuePoint> CREATOR =
    new Parcelable.Creator<AutoValue_CuePoint>() {
      @Override
      public AutoValue_CuePoint createFromParcel(Parcel in) {
        // Java evaluates arguments left to right, so each readInt marker is consumed before the
        // string it guards. A marker of 1 skips the read and passes null.
        return new AutoValue_CuePoint(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readLong()
        );
      }

      @Override
      public AutoValue_CuePoint[] newArray(int size) {
        return new AutoValue_CuePoint[size];
      }
    };

  AutoValue_CuePoint(
      String id,
      String name,
      String type,
      long milliseconds) {
    // Stores the values unchanged; null checks, if any, belong to the parent class.
    super(id, name, type, milliseconds);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    writeNullable(dest, getId());
    writeNullable(dest, getName());
    writeNullable(dest, getType());
    // milliseconds is a primitive, written last and with no marker.
    dest.writeLong(getMilliseconds());
  }

  /**
   * A null is written as the single int 1 with no string after it. For example, id null and name
   * "A" write 1, then 0 and "A".
   */
  private static void writeNullable(Parcel dest, String value) {
    if (value == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(value);
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }
}
