/*
 * A stateless, shared flatMap step that casts a VideoListResponse and, through
 * ChannelApiClient.toVideos, emits its video list as one item for loadVideos.
 */
package com.cydevan.toons.tv.data.remote;

import com.cydevan.toons.tv.model.response.VideoListResponse;

import rx.functions.Func1;

final class RecommendationsUnwrap implements Func1 {

    private static final RecommendationsUnwrap INSTANCE = new RecommendationsUnwrap();

    private RecommendationsUnwrap() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ChannelApiClient.toVideos((VideoListResponse) response);
    }
}
