/*
 * Makes Banner values Parcelable: writeToParcel flattens the five properties and CREATOR rebuilds
 * an AutoValue_Banner by reading them back.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Banner extends $AutoValue_Banner {
    public static final Parcelable.Creator<AutoValue_Banner> CREATOR = new Parcelable.Creator<AutoValue_Banner>() {
        @Override
        public AutoValue_Banner createFromParcel(Parcel source) {
            ClassLoader cl = AutoValue_Banner.class.getClassLoader();
            // Reads must follow writeToParcel's order exactly, two strings then three lists; the
            // class loader lets readArrayList load the classes of the list elements.
            return new AutoValue_Banner(source.readString(), source.readString(), source.readArrayList(cl), source.readArrayList(cl), source.readArrayList(cl));
        }

        @Override
        public AutoValue_Banner[] newArray(int size) {
            return new AutoValue_Banner[size];
        }
    };

    AutoValue_Banner(java.lang.String linkType, java.lang.String linkTarget, java.util.List<TrackingEvent> events, java.util.List<Thumbnail> portraitBanners, List<Thumbnail> landscapeBanners) {
        super(linkType, linkTarget, events, portraitBanners, landscapeBanners);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getLinkType());
        dest.writeString(this.getLinkTarget());
        // writeList writes each element by its runtime type, so the elements must be types a
        // Parcel can write.
        dest.writeList(this.getEvents());
        dest.writeList(this.getPortraitBanners());
        dest.writeList(this.getLandscapeBanners());
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors in the parcel.
        return 0;
    }
}
