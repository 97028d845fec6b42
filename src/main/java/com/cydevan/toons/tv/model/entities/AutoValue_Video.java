/*
 * Parcels a Video as fifteen values in constructor order and rebuilds it by reading them back in
 * the same order. The object fields, meaning the strings and the renditions, channels, events,
 * cuePoints and thumbnails lists, each get an int marker: 0 before a value and 1 alone for null.
 * The booleans promoted and noAds are written as 1 or 0, and length and publicationTime as bare
 * longs. Because these primitive fields are interleaved with marked ones, both methods must agree
 * on every position.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Video extends $AutoValue_Video {
  public static final Parcelable.Creator<AutoValue_Video> CREATOR =
    new Parcelable.Creator<AutoValue_Video>() {
      @Override
      public AutoValue_Video createFromParcel(Parcel in) {
        ClassLoader classLoader = AutoValue_Video.class.getClassLoader();
        // Each read depends on the ones before it: the readInt for promoted comes right after
        // contentType, and the readLong for length right after renditions, matching writeToParcel.
        return new AutoValue_Video(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 1,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readLong(),
          in.readInt() == 1,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readLong()
        );
      }

      @Override
      public AutoValue_Video[] newArray(int size) {
        return new AutoValue_Video[size];
      }
    };

  AutoValue_Video(
      String id,
      String secondaryId,
      String contentType,
      boolean promoted,
      String title,
      String description,
      List<Rendition> renditions,
      long length,
      boolean noAds,
      String ageRating,
      List<String> channels,
      List<TrackingEvent> events,
      List<CuePoint> cuePoints,
      List<Thumbnail> thumbnails,
      long publicationTime) {
    super(id, secondaryId, contentType, promoted, title, description, renditions, length, noAds, ageRating, channels, events, cuePoints, thumbnails, publicationTime);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (getId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getId());
    }
    if (getSecondaryId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getSecondaryId());
    }
    if (getContentType() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getContentType());
    }
    // Written without a marker; createFromParcel maps 1 to true and any other int to false.
    dest.writeInt(isPromoted() ? 1 : 0);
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
    if (getRenditions() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getRenditions());
    }
    // Both length and, at the end, publicationTime are primitive longs read with readLong, with no
    // marker before them.
    dest.writeLong(getLength());
    dest.writeInt(isNoAds() ? 1 : 0);
    if (getAgeRating() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getAgeRating());
    }
    if (getChannels() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // Channels is a List of String, written through writeList like the other object lists.
      dest.writeList(getChannels());
    }
    if (getEvents() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getEvents());
    }
    if (getCuePoints() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getCuePoints());
    }
    if (getThumbnails() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getThumbnails());
    }
    // This is the last value in the parcel, so it must stay the last read in createFromParcel.
    dest.writeLong(getPublicationTime());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
