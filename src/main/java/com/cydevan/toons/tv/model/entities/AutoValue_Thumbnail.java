/*
 * Parcelable form of the thumbnail value. writeToParcel flattens the three strings and two ints,
 * and CREATOR reads them back in the same order into the constructor.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is the id, type and url each as a marker and value around width and height.
 * Markers are 0 for present and 1 for null, and the two ints have none. Writer and reader must
 * keep this order.
 */
final class AutoValue_Thumbnail extends $AutoValue_Thumbnail {
  public static final Parcelable.Creator<AutoValue_Thumbnail> CREATOR =
    new Parcelable.Creator<AutoValue_Thumbnail>() {
      @Override
      public AutoValue_Thumbnail createFromParcel(Parcel in) {
        // Left-to-right argument evaluation gives the read order: marker and id, marker and type,
        // width, height, then marker and url. Swapping any step shifts every later field.
        return new AutoValue_Thumbnail(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt(),
          in.readInt(),
          in.readInt() == 0 ? in.readString() : null
        );
      }

      @Override
      public AutoValue_Thumbnail[] newArray(int size) {
        return new AutoValue_Thumbnail[size];
      }
    };

  AutoValue_Thumbnail(
      String id,
      String type,
      int width,
      int height,
      String url) {
    super(id, type, width, height, url);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    writeNullable(dest, getId());
    writeNullable(dest, getType());
    // Width and height are written bare, so a null type is followed directly by the width. For
    // example, type null and width 320 write 1, then 320.
    dest.writeInt(getWidth());
    dest.writeInt(getHeight());
    writeNullable(dest, getUrl());
  }

  private static void writeNullable(Parcel dest, String value) {
    // The value 1 alone stands for null; 0 is followed by the string. The reader relies on exactly
    // this.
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
