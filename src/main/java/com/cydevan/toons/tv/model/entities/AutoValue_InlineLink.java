/*
 * Parcels an InlineLink by writing its fields in constructor order and reading them back in that
 * order. Only linkTarget carries a null marker: 0 followed by the string, or 1 alone for null.
 * Name, linkType, position and the two lists are written directly.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_InlineLink extends $AutoValue_InlineLink {
  public static final Parcelable.Creator<AutoValue_InlineLink> CREATOR =
    new Parcelable.Creator<AutoValue_InlineLink>() {
      @Override
      public AutoValue_InlineLink createFromParcel(Parcel in) {
        ClassLoader classLoader = AutoValue_InlineLink.class.getClassLoader();
        // The single int marker before linkTarget must be read here, between linkType and events,
        // or events would be read from the wrong position.
        return new AutoValue_InlineLink(
          in.readString(),
          in.readArrayList(classLoader),
          in.readInt(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readArrayList(classLoader)
        );
      }

      @Override
      public AutoValue_InlineLink[] newArray(int size) {
        return new AutoValue_InlineLink[size];
      }
    };

  AutoValue_InlineLink(
      String name,
      List<Thumbnail> videoTitleCards,
      int position,
      String linkType,
      String linkTarget,
      List<TrackingEvent> events) {
    super(name, videoTitleCards, position, linkType, linkTarget, events);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getName());
    dest.writeList(getVideoTitleCards());
    // Position is a primitive int and needs no marker.
    dest.writeInt(getPosition());
    dest.writeString(getLinkType());
    if (getLinkTarget() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getLinkTarget());
    }
    dest.writeList(getEvents());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
