/*
 * Parcels a Theme as six strings followed by four thumbnail lists, with an int marker before each
 * field that is 0 when a value follows and 1 when it was null. createFromParcel reads the markers
 * and values in the same order and passes the class loader so list elements can be rebuilt. Every
 * field is object-typed, so each one has a marker and a null in any position round-trips as null.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Theme extends $AutoValue_Theme {
  public static final Parcelable.Creator<AutoValue_Theme> CREATOR =
    new Parcelable.Creator<AutoValue_Theme>() {
      @Override
      public AutoValue_Theme createFromParcel(Parcel in) {
        ClassLoader classLoader = AutoValue_Theme.class.getClassLoader();
        // Reads must stay in writeToParcel order. Each ternary consumes the marker first and reads
        // the value only when the marker is 0, so a null field takes one int and nothing more.
        return new AutoValue_Theme(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null,
          in.readInt() == 0 ? in.readArrayList(classLoader) : null
        );
      }

      @Override
      public AutoValue_Theme[] newArray(int size) {
        return new AutoValue_Theme[size];
      }
    };

  AutoValue_Theme(
      String id,
      String name,
      String backgroundColor,
      String backgroundGradientStart,
      String backgroundGradientEnd,
      String navigationBarColor,
      List<Thumbnail> logos,
      List<Thumbnail> backgrounds,
      List<Thumbnail> landscapeBackgrounds,
      List<Thumbnail> playAllButtons) {
    super(id, name, backgroundColor, backgroundGradientStart, backgroundGradientEnd, navigationBarColor, logos, backgrounds, landscapeBackgrounds, playAllButtons);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // For example, a theme with id "a" and a null name writes 0 and "a", then 1 for name with no
    // string after it.
    if (getId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getId());
    }
    if (getName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getName());
    }
    if (getBackgroundColor() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getBackgroundColor());
    }
    if (getBackgroundGradientStart() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getBackgroundGradientStart());
    }
    if (getBackgroundGradientEnd() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getBackgroundGradientEnd());
    }
    if (getNavigationBarColor() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getNavigationBarColor());
    }
    // Lists are written with writeList and come back from readArrayList as ArrayList instances,
    // whatever List type was stored.
    if (getLogos() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getLogos());
    }
    if (getBackgrounds() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getBackgrounds());
    }
    if (getLandscapeBackgrounds() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getLandscapeBackgrounds());
    }
    if (getPlayAllButtons() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(getPlayAllButtons());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
