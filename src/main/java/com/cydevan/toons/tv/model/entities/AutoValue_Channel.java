/*
 * Gives Channel a Parcelable form by writing each property to a Parcel in one fixed order and
 * rebuilding an instance by reading them back in that same order. Each object property is preceded
 * by an int marker: 0 when a value follows, and 1 when it was null and nothing follows. The two
 * booleans travel as ints and nextVideoDate as a bare long. The sequence follows the constructor's
 * parameter order, so writeToParcel and createFromParcel must always change together.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Channel extends $AutoValue_Channel {
  public static final Parcelable.Creator<AutoValue_Channel> CREATOR =
    new Parcelable.Creator<AutoValue_Channel>() {
      @Override
      public AutoValue_Channel createFromParcel(Parcel in) {
        // The class loader lets readParcelable and readArrayList instantiate the nested Theme,
        // Banner and InlineLink values and the list elements.
        ClassLoader classLoader = AutoValue_Channel.class.getClassLoader();
        // Java evaluates these arguments left to right, so each read consumes the parcel in
        // exactly the order writeToParcel wrote it; moving one read shifts every later field.
        return new AutoValue_Channel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (Theme) in.readParcelable(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readLong(),
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (Banner) in.readParcelable(classLoader) : null,
          in.readInt() == 0 ? (InlineLink) in.readParcelable(classLoader) : null
        );
      }

      @Override
      public AutoValue_Channel[] newArray(int size) {
        return new AutoValue_Channel[size];
      }
    };

  AutoValue_Channel(
      String id,
      String title,
      String description,
      Theme theme,
      List<Video> videos,
      List<TrackingEvent> events,
      boolean branded,
      boolean featured,
      long nextVideoDate,
      List<Thumbnail> thumbnails,
      String overlayId,
      Banner banner,
      InlineLink inlineLink) {
    super(id, title, description, theme, videos, events, branded, featured, nextVideoDate, thumbnails, overlayId, banner, inlineLink);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null id writes only 1, while a non-null id writes 0 and then the string, which matches the
    // == 0 test on the read side.
    if (getId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getId());
    }
    if (getTitle() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getTitle());
    }
    if (getDescription() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getDescription());
    }
    if (getTheme() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeParcelable(getTheme(), 0);
    }
    if (getVideos() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getVideos());
    }
    if (getEvents() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getEvents());
    }
    // Booleans have no marker, and the reader treats only 1 as true.
    dest.writeInt(isBranded() ? 1 : 0);
    dest.writeInt(isFeatured() ? 1 : 0);
    // This is a primitive, so no null marker is written.
    dest.writeLong(getNextVideoDate());
    if (getThumbnails() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getThumbnails());
    }
    if (getOverlayId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getOverlayId());
    }
    if (getBanner() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeParcelable(getBanner(), 0);
    }
    if (getInlineLink() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeParcelable(getInlineLink(), 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
