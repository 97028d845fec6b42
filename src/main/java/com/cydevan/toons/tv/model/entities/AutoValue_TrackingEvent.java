/*
 * Parcelable form of the tracking event value. writeToParcel writes the type and then the url,
 * each guarded by a null marker, and CREATOR reads them back in that order into the constructor.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is the type, then the url, each as a marker and value. Markers are 0 for present
 * and 1 for null. Writer and reader must keep this order.
 */
final class AutoValue_TrackingEvent extends $AutoValue_TrackingEvent {
  public static final Parcelable.Creator<AutoValue_TrackingEvent> CREATOR =
    new Parcelable.Creator<AutoValue_TrackingEvent>() {
      @Override
      public AutoValue_TrackingEvent createFromParcel(Parcel in) {
        // Arguments evaluate left to right, so the type's marker and value are read before the
        // url's. A marker of 1 yields null without reading a string.
        return new AutoValue_TrackingEvent(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
        );
      }

      @Override
      public AutoValue_TrackingEvent[] newArray(int size) {
        return new AutoValue_TrackingEvent[size];
      }
    };

  AutoValue_TrackingEvent(
      String type,
      String url) {
    super(type, url);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The type's marker is written first, matching the reader's first argument.
    if (getType() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getType());
    }
    // The url follows the type. For example, type "click" with a null url writes 0, "click", 1.
    if (getUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getUrl());
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }
}
