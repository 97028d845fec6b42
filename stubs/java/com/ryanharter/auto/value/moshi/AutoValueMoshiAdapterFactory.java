package com.ryanharter.auto.value.moshi;

import com.cydevan.toons.tv.model.entities.Banner;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.CuePoint;
import com.cydevan.toons.tv.model.entities.InlineLink;
import com.cydevan.toons.tv.model.entities.Rendition;
import com.cydevan.toons.tv.model.entities.Theme;
import com.cydevan.toons.tv.model.entities.Thumbnail;
import com.cydevan.toons.tv.model.entities.TrackingEvent;
import com.cydevan.toons.tv.model.entities.Video;
import com.cydevan.toons.tv.model.response.ChannelListResponse;
import com.cydevan.toons.tv.model.response.VideoListResponse;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * The Moshi adapter factory that the original build generated for the model types: it hands each
 * type the adapter of its static jsonAdapter (entities) or typeAdapter (list responses) method.
 */
public final class AutoValueMoshiAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) {
            return null;
        }
        if (type.equals(Banner.class)) {
            return Banner.jsonAdapter(moshi);
        } else if (type.equals(Channel.class)) {
            return Channel.jsonAdapter(moshi);
        } else if (type.equals(CuePoint.class)) {
            return CuePoint.jsonAdapter(moshi);
        } else if (type.equals(InlineLink.class)) {
            return InlineLink.jsonAdapter(moshi);
        } else if (type.equals(Rendition.class)) {
            return Rendition.jsonAdapter(moshi);
        } else if (type.equals(Theme.class)) {
            return Theme.jsonAdapter(moshi);
        } else if (type.equals(Thumbnail.class)) {
            return Thumbnail.jsonAdapter(moshi);
        } else if (type.equals(TrackingEvent.class)) {
            return TrackingEvent.jsonAdapter(moshi);
        } else if (type.equals(Video.class)) {
            return Video.jsonAdapter(moshi);
        } else if (type.equals(ChannelListResponse.class)) {
            return ChannelListResponse.typeAdapter(moshi);
        } else if (type.equals(VideoListResponse.class)) {
            return VideoListResponse.typeAdapter(moshi);
        }
        return null;
    }
}
