/*
 * Pairs an event type string with a URL read from JSON, and finds the URL for a given type in a
 * list of events. The lookup accepts only the four type constants; any other type makes it throw
 * instead of returning null.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

@AutoValue
public abstract class TrackingEvent implements Parcelable {

    public static final String TYPE_START = "START";
    public static final String TYPE_PROGRESS = "PROGRESS";
    public static final String TYPE_CLICK = "CLICK";
    public static final String TYPE_IMPRESSION = "IMPRESSION";

    public static TrackingEvent create(String type, String url) {
        return new AutoValue_TrackingEvent(type, url);
    }

    @Json(name = "type")
    public abstract String getType();

    @Json(name = "url")
    public abstract String getUrl();

    public static JsonAdapter<TrackingEvent> jsonAdapter(Moshi moshi) {
        return AutoValue_TrackingEvent.jsonAdapter(moshi);
    }

    /**
     * The comparison is exact and case-sensitive, and a null type gives false. For example,
     * "start" is rejected and "START" is accepted.
     */
    public static boolean isValidTrackingEventType(String trackingEventType) {
        if (TYPE_START.equals(trackingEventType) ||
                TYPE_PROGRESS.equals(trackingEventType) || TYPE_IMPRESSION.equals(trackingEventType) ||
                TYPE_CLICK.equals(trackingEventType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the URL of the first event whose type matches. It returns null when the list is null
     * or when no event matches, so a missing event and an absent list look the same to the caller.
     */
    public static String getTrackingEventFor(List<TrackingEvent> events, String type) {
        if (!isValidTrackingEventType(type)) {
            throw new IllegalArgumentException("Provided tracking event type:" + type + " is not valid!");
        }
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                // Every event checked before the first match needs a non-null type, because equals
                // is called on it; later events with the same type are never reached.
                if (events.get(i).getType().equals(type)) {
                    return events.get(i).getUrl();
                }
            }
        }
        return null;
    }
}
