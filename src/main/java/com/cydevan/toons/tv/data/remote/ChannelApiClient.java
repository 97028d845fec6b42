/*
 * Fetches channels and recommended videos, and sends analytics hits, through the Retrofit
 * ToonsApi, with each request first waiting for an access token. Every operation builds a small
 * Func1 holding its arguments and hands it to withAccessToken. That method flatMaps the provider's
 * token Observable into the function, which calls back into a package-level request method here
 * with the token. List responses are then flatMapped through a shared unwrap function into an
 * Observable of the list itself. trackEvent subscribes on its own and only logs the outcome, while
 * the load methods return the chain for the caller to subscribe to.
 */
package com.cydevan.toons.tv.data.remote;

import android.graphics.Point;

import com.cydevan.toons.tv.common.net.AccessTokenProvider;
import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;
import com.cydevan.toons.tv.model.response.ChannelListResponse;
import com.cydevan.toons.tv.model.response.VideoListResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class ChannelApiClient implements ChannelRepository {

    private AccessTokenProvider tokenProvider;
    private ToonsApi api;

    public ChannelApiClient(ToonsApi api, AccessTokenProvider tokenProvider) {
        this.api = api;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Observable<List<Channel>> loadChannels(int thumbWidth, int columns, Point backgroundWidth) {
        // The smaller coordinate is taken as the portrait width and the larger as the landscape
        // width, so the point's orientation doesn't matter; a 1920x1080 point gives 1080 and 1920.
        int portraitBackgroundWidth = Math.min(backgroundWidth.x, backgroundWidth.y);
        int landscapeBackgroundWidth = Math.max(backgroundWidth.x, backgroundWidth.y);
        // Placeholders in the field-selection text are replaced with the computed widths; the
        // per-column value is the landscape width divided by columns, e.g. 1920 / 4 = 480, and a
        // columns of 0 throws ArithmeticException.
        String bodyString = ("$.fields(id,title,description,modifiedTime,nextVideoDate,branded,thumbnails.where({\"type\": " +
                "\"channel\"}).fields(id,type,url,width,height).closest(width:token_channels_columns)," +
                "overlayId,banner.fields(linkType,linkTarget,events.fields(type,url),landscapeBanners.fields(id,type,url,width,height)" +
                ".closest(width:{portraitBackgroundWidth}),portraitBanners.fields(id,type,url,width,height)" +
                ".closest(width:{landscapeBackgroundWidth})),inlineLink.fields(name,videoTitleCards.fields(id,type,url,width,height)" +
                ".closest(width:{thumbWidth}),position,linkType,linkTarget,events.fields(type,url)),theme.fields(id,name,logos.fields(id," +
                "type,url,width,height).closest(height:{screenWidth}),backgrounds.fields(id,type,url,width,height)" +
                ".closest(width:{portraitBackgroundWidth}),landscapeBackgrounds.fields(id,type,url,width,height)" +
                ".closest(width:{landscapeBackgroundWidth}),backgroundColor,backgroundGradientStart,backgroundGradientEnd," +
                "navigationBarColor),videos.fields(id,secondaryId,title,description,thumbnails.where({\"type\": " +
                "\"web\"}).fields(id,type,url,width,height).closest(width:{thumbWidth}),contentType,publicationTime,length," +
                "renditions.fields(id,format,bitRate,width,height,url),noAds,ageRating,channels," +
                "events.fields(type,url),cuePoints.fields(id,name,type,milliseconds))" +
                ".where({ \"thumbnails\": { \"$empty\": false } }),events.fields(type,url))")
                .replace("{thumbWidth}", String.valueOf(portraitBackgroundWidth))
                .replace("token_channels_columns", String.valueOf(landscapeBackgroundWidth / columns))
                .replace("{screenWidth}", String.valueOf(thumbWidth))
                .replace("{portraitBackgroundWidth}", String.valueOf(portraitBackgroundWidth))
                .replace("{landscapeBackgroundWidth}", String.valueOf(landscapeBackgroundWidth)
        );
        // The token Observable is flatMapped into the channel POST, and each ChannelListResponse
        // is then flatMapped into the channel list it carries.
        return withAccessToken(ChannelListCall.create(this, bodyString))
                .flatMap(ChannelListUnwrap.getInstance());
    }

    /**
     * Called by ChannelListCall once the token is known; it returns the Retrofit Observable
     * untyped so the raw Func1 can hand it back to flatMap.
     */
    final Observable requestChannels(String bodyString, String accessToken) {
        return api.fetchChannelsList(accessToken, bodyString);
    }

    /**
     * Used by ChannelListUnwrap; it wraps the response's channel list as a one-item Observable so
     * it can serve as a flatMap result.
     */
    static Observable toChannels(ChannelListResponse response) {
        return Observable.just(response.getChannels());
    }

    public Observable<List<Video>> loadVideos(String videoId, int thumbWidth) {
        // Same scheme as loadChannels, but only {thumbWidth} is substituted, and with the caller's
        // thumbnail width.
        String query = ("$.fields(id,secondaryId,title,thumbnails.where({\"type\": " +
                "\"web\"}).fields(url,width,height).closest(width:{thumbWidth}),contentType,publicationTime,length," +
                "renditions.fields(format,bitRate,width,height,url),noAds,ageRating," +
                "channels,events.fields(type,url),cuePoints.fields(name,type,milliseconds)).where({ \"thumbnails\": { \"$empty\": false } })")
                .replace("{thumbWidth}", String.valueOf(thumbWidth));
        // RecommendationsUnwrap turns each VideoListResponse into an Observable of its video list.
        return withAccessToken(RecommendationsCall.create(this, videoId, query))
                .flatMap(RecommendationsUnwrap.getInstance());
    }

    Observable requestRecommendations(String videoId, String bodyString, String accessToken) {
        return api.fetchRecommendations(accessToken,  videoId, bodyString);
    }

    static Observable toVideos(VideoListResponse response) {
        return Observable.just(response.getVideos());
    }

    Observable sendAnalyticsEvent(String url, String accessToken) {
        return api.sendAnalytics(accessToken, url);
    }

    /**
     * Subscribes immediately and returns nothing, so callers can't observe the result; success and
     * failure are only logged with the event name. Supplying an error action keeps a failed
     * request from surfacing as RxJava's OnErrorNotImplementedException.
     */
    public void trackEvent(String url, String trackingEventName) {
        withAccessToken(AnalyticsCall.create(this, url))
                .subscribe(TrackingSuccessAction.create(trackingEventName),
                        TrackingErrorAction.create(trackingEventName));
    }

    /**
     * The response body is not read; only the event name is logged at verbose level.
     */
    static void logTrackingSuccess(String event, ResponseBody response) {
        Timber.v("Successfully sent tracking event: %s", event);
    }

    static void logTrackingError(String event, Throwable throwable) {
        Timber.w("Failed to send event: %s:%s ", event, throwable.getMessage());
    }

    /**
     * Shared by all three operations: each token the provider emits is flatMapped into the call,
     * so two emissions trigger two requests, and a provider error reaches the subscriber without
     * any request being made.
     */
    private <T> Observable<T> withAccessToken(Func1<String, Observable<T>> call) {
        return tokenProvider.fetchAccessToken()
                .flatMap(AccessTokenFlatMap.create(call));
    }

    /**
     * Every endpoint takes the access token as the X-Access-Token header, and the two select
     * endpoints POST their query text as a plain-text body.
     */
    public interface ToonsApi {

        @Headers({"content-type: text/plain","cacheme:ok"})
        @POST("/channel/2/apps/Toonstv/toonstv/channels/select")
        Observable<ChannelListResponse> fetchChannelsList(@Header("X-Access-Token") String accessToken,
                                                     @Body String requestBody);

        @Headers("content-type: text/plain")
        @POST("/channel/2/apps/toonstv/toonstv/recommendations/videos/{videoId}/select")
        Observable<VideoListResponse> fetchRecommendations(@Header("X-Access-Token") String accessToken,
                                                      @Path("videoId") String videoId,
                                                      @Body String requestBody);

        @GET
        Observable<ResponseBody> sendAnalytics(@Header("X-Access-Token") String accessToken,
                                          @Url String url);

    }
}
