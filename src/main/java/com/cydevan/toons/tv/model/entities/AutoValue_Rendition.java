/*
 * Parcels a Rendition as format, bitRate, width, height and url, and reads them back in the same
 * order. The two strings carry an int marker, 0 followed by the value or 1 alone for null, while
 * the three ints are written bare.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Rendition extends $AutoValue_Rendition {
  public static final Parcelable.Creator<AutoValue_Rendition> CREATOR =
    new Parcelable.Creator<AutoValue_Rendition>() {
      @Override
      public AutoValue_Rendition createFromParcel(Parcel in) {
        // No class loader is fetched, because every field here is a string or an int.
        return new AutoValue_Rendition(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt(),
          in.readInt(),
          in.readInt(),
          in.readInt() == 0 ? in.readString() : null
        );
      }

      @Override
      public AutoValue_Rendition[] newArray(int size) {
        return new AutoValue_Rendition[size];
      }
    };

  AutoValue_Rendition(
      String format,
      int bitRate,
      int width,
      int height,
      String url) {
    super(format, bitRate, width, height, url);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (getFormat() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getFormat());
    }
    // These ints are bare, so a 0 read back here is a real value, not a null flag.
    dest.writeInt(getBitRate());
    dest.writeInt(getWidth());
    dest.writeInt(getHeight());
    if (getUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getUrl());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
