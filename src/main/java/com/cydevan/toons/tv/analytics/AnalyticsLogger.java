/*
 * Records app analytics as SDK events and channel tracking calls, keeping the shared view state in
 * static fields. Each event method builds a map of string parameters. The video events also add a
 * "context" entry taken from contextState. Every event is logged with Timber, given a fixed
 * group_id and sent through Analytics.logParams. setCurrentView keeps previousView and currentView
 * updated so that logAppViewChanged and the session and landing events can describe where the user
 * is. The channel tracking methods call channelApi, so it must be assigned before any of them run.
 */
package com.cydevan.toons.tv.analytics;

import com.cydevan.hatchsdk.Analytics;
import com.cydevan.hatchsdk.StringParameters;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public final class AnalyticsLogger {
    public static final ViewStateBase contextState = new ViewStateBase();
    private static final DecimalFormat percentFormat = new DecimalFormat("#.##");
    /**
     * previousView and currentView are fixed instances whose fields are overwritten in place, so
     * references handed out by the getters always show the latest state.
     */
    private static final ViewState previousView = new ViewState();
    private static final ViewState currentView = new ViewState();
    /**
     * Holds the last from+to pair that was sent, so the same view change is not logged twice in a
     * row.
     */
    private static String lastViewChange;
    public static ChannelApiClient channelApi;

    /**
     * This does nothing when the view is equal to the current one under ViewState.equals.
     * Otherwise the current fields move into previousView and the new ones are copied in. Only
     * type, channelName, videoName and infoSection are copied, and the argument itself is never
     * stored.
     */
    public static void setCurrentView(ViewState view) {
        if (!currentView.equals(view)) {
            previousView.infoSection = currentView.infoSection;
            previousView.type = currentView.type;
            previousView.videoName = currentView.videoName;
            previousView.channelName = currentView.channelName;

            currentView.type = view.type;
            currentView.channelName = view.channelName;
            currentView.videoName = view.videoName;
            currentView.infoSection = view.infoSection;
        }
    }

    /**
     * This returns the live shared instance, not a snapshot, so a caller that keeps it will see
     * later changes.
     */
    public static ViewState getCurrentView() {
        return currentView;
    }

    public static ViewState getPreviousView() {
        return previousView;
    }

    public static void logVideoFirstTimeStarted(String videoId, String videoName, String channelId, boolean playAllTurnedOn) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_name", videoName);
        params.put("play_all_turned_on", Boolean.toString(playAllTurnedOn));
        if (channelId != null) {
            params.put("channel_id", channelId);
        }
        params = withContext(params);

        Timber.v("Sending analytics log event: logVideoFirstTimeStarted with parameters:%s", params);

        Analytics.logParams("Toon_video_first_time_started", withGroupParams(params));
    }

    public static void logVideoFirstTimeCompleted(String videoId, String videoName, String channelId, boolean playAllTurnedOn) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_name", videoName);
        if (channelId != null) {
            params.put("channel_id", channelId);
        }
        params.put("play_all_turned_on", Boolean.toString(playAllTurnedOn));
        params = withContext(params);

        Timber.v("Sending analytics log event: logVideoFirstTimeCompleted with parameters:%s", params);

        Analytics.logParams("Toon_video_first_time_completed", withGroupParams(params));
    }

    public static void logVideoViewedDaily(String videoId, String videoName, String channelId, boolean playAllTurnedOn) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_name", videoName);
        if (channelId != null) {
            params.put("channel_id", channelId);
        }

        params.put("play_all_turned_on", Boolean.toString(playAllTurnedOn));
        params = withContext(params);

        Timber.v("Sending analytics log event: logVideoViewedDaily with parameters:%s", params);

        Analytics.logParams("Toon_video_viewed_daily", withGroupParams(params));
    }

    public static void logVideoViewed(String videoId, String videoName, String channelId, boolean playAllTurnedOn, long watchedLengthSec, double watchedLengthPercent) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_name", videoName);
        if (channelId != null) {
            params.put("channel_id", channelId);
        }
        params.put("play_all_turned_on", Boolean.toString(playAllTurnedOn));
        params.put("watched_length_sec", String.valueOf(watchedLengthSec));
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 42.857
        // becomes "42.86" and 50.0 becomes "50". It uses the default locale's decimal separator.
        params.put("watched_length_%", percentFormat.format(watchedLengthPercent));
        params = withContext(params);

        Timber.v("Sending analytics log event: logVideoViewed with parameters:%s", params);

        Analytics.logParams("Toon_video_viewed", withGroupParams(params));
    }

    public static void logVideoPlayStartTime(String videoId, String videoName, String channelId, boolean playAllTurnedOn, long startTimeMillis) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_name", videoName);
        if (channelId != null) {
            params.put("channel_id", channelId);
        }
        params.put("play_all_turned_on", Boolean.toString(playAllTurnedOn));
        params.put("start_time", String.valueOf(startTimeMillis));
        params = withContext(params);

        Timber.v("Sending analytics log event: logVideoPlayStartTime with parameters:%s", params);

        Analytics.logParams("Toon_video_play_start_time", withGroupParams(params));
    }

    /**
     * No context entry is added here, unlike the video events.
     */
    public static void logTargetChannelChange(String channelId) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", channelId);

        Timber.v("Sending analytics log event: logTargetChannelChange with parameters:%s", params);

        Analytics.logParams("Toon_target_channel_change", withGroupParams(params));
    }

    public static void logVideoAdSkip(String videoId, String videoName, String channelId, boolean playAllTurnedOn, String reason, String adUnit) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_name", videoName);
        if (channelId != null) {
            params.put("channel_id", channelId);
        }
        params.put("play_all_turned_on", Boolean.toString(playAllTurnedOn));
        params.put("reason", reason);
        params.put("ad_unit", adUnit);
        params = withContext(params);

        Timber.v("Sending analytics log event: logVideoAdSkip with parameters:%s", params);

        Analytics.logParams("Toon_video_ad_skipped", withGroupParams(params));
    }

    public static void logAppLanded(String source, String urlScheme,
                                    String type, String channelId, String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        if (urlScheme != null) {
            params.put("url_scheme", urlScheme);
        }
        // target is the text of currentView at landing time, not contextState.
        params.put("target", currentView.toString());
        params.put("type", type);
        if (channelId != null) {
            params.put("channel_id", channelId);
        }
        if (videoId != null) {
            params.put("video_id", videoId);
        }

        Timber.v("Sending analytics log event: logAppLanded with parameters:%s", params);

        Analytics.logParams("Toon_app_landed", withGroupParams(params));
    }

    public static void logAppSessionCompleted(long startTimestamp, long endTimestamp) {
        Map<String, String> params = new HashMap<>();
        params.put("start_timestamp", String.valueOf(startTimestamp));
        params.put("end_timestamp", String.valueOf(endTimestamp));
        // The length is in the same unit as the two timestamps. For example, 1000 and 61000 give
        // "60000".
        params.put("session_length", String.valueOf(endTimestamp - startTimestamp));
        params.put("context", currentView.toString());

        Timber.v("Sending analytics log event: logAppSessionCompleted with parameters:%s", params);

        Analytics.logParams("Toon_app_session_completed", withGroupParams(params));
    }

    /**
     * Sends a from/to event built from the previousView and currentView strings.
     */
    public static void logAppViewChanged() {
        String from = previousView.toString();
        String to = currentView.toString();

        // An empty string appears for a view type that toString does not handle. In that case the
        // transition is not reported.
        if (from.isEmpty() || to.isEmpty()) return;
        // Consecutive identical transitions are suppressed. The key is recorded only after a
        // successful send, below.
        if (lastViewChange != null && lastViewChange.equals(from + to)) return;

        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("to", to);

        Timber.v("Sending analytics log event: logAppViewChanged with parameters:%s", params);

        Analytics.logParams("Toon_app_view_changed", withGroupParams(params));
        lastViewChange = from + to;
    }

    public static void logChromecastVideoStarted(String videoId, String videoName, String channelId, boolean playAll) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_name", videoName);
        params.put("play_all_turned_on", Boolean.toString(playAll));
        if (channelId != null) {
            params.put("channel_id", channelId);
        }

        Timber.v("Sending analytics log event: logChromecastVideoStarted with parameters:%s", params);

        Analytics.logParams("Toon_chromecast_video_started", withGroupParams(params));
    }

    /**
     * Mutates the caller's map by adding group_id before wrapping it.
     */
    private static StringParameters withGroupParams(Map<String, String> params) {
        params.put("group_id", "toonstv");
        return new StringParameters(params);
    }

    /**
     * The context comes from contextState, which callers set separately from currentView.
     */
    private static Map<String, String> withContext(Map<String, String> params) {
        params.put("context", contextState.toString());
        return params;
    }

    public static void logChannelImpression(String source, String baseUrl) {
        // baseUrl is joined with "&source=", so it must already carry a query string.
        channelApi.trackEvent(baseUrl + "&source=" + source, "ChannelImpression/ source: " + source);
    }

    public static void logChannelBannerImpression(String requestId, String eventName) {
        channelApi.trackEvent(requestId, eventName);
    }

    public static void logInlineLinkImpression(String url, String eventName) {
        channelApi.trackEvent(url, eventName);
    }

    public static void logVideoPlaybackStarted(String trackingEventPrefix) {
        channelApi.trackEvent(trackingEventPrefix, "VideoPlaybackStarted");
    }

    public static void logVideoPlaybackProgress(String trackingEventPrefix) {
        channelApi.trackEvent(trackingEventPrefix, "VideoPlaybackProgress");
    }

    /**
     * Describes the viewing context that is attached to video events. Callers set its public
     * fields directly.
     */
    public static class ViewStateBase {
        public int type;
        public String deepLink;
        public String channelName;
        public String videoName;
        public int index;
        public boolean showRecommendations;
        public boolean playAll;
        public String autoPlayChannelId;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            if (type == 2) {
                sb.append("deep_link > ");
                if (deepLink != null) {
                    sb.append(deepLink).append(" > ");
                }
            } else if (type == 1) {
                sb.append("channels > ");
                if (channelName != null) {
                    sb.append(channelName).append(" > ");
                }
            } else if (type == 3) {
                sb.append("history > ");
            }

            // The video name is only included when play-all or recommendations are on.
            if (videoName != null && (playAll || showRecommendations)) {
                sb.append(videoName).append(" > ");
                if (showRecommendations) {
                    sb.append("recommendations > ");
                }
            }

            // play_all takes precedence over the index, and an index of 0 or below is left out.
            if (playAll) {
                sb.append("play_all");
            } else if (index > 0) {
                sb.append(index);
            }

            return sb.toString();
        }
    }

    public static class ViewState extends ViewStateBase {
        /**
         * This is indexed by infoSection. Slot 0 is never read because toString requires
         * infoSection > 0, so infoSection must stay between 0 and 4.
         */
        private static final String[] infoSectionNames = {
                null,
                "about",
                "age_ratings",
                "for_parents",
                "credits"};

        public int infoSection;

        public ViewState() {
        }

        public ViewState(int infoSection, String channelName, String videoName, int type) {
            this.infoSection = infoSection;
            this.type = type;
            this.channelName = channelName;
            this.videoName = videoName;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            if (type == 1) {
                sb.append("channels");
                if (channelName != null) {
                    sb.append(" > ").append(channelName);
                }
            } else if (type == 3) {
                sb.append("history");
            } else if (type == 4) {
                sb.append("info");
                if (infoSection > 0) {
                    sb.append(" > ").append(infoSectionNames[infoSection]);
                }
            }

            // A video name is appended only under history, or under a channel when a channel name
            // is set.
            if ((type == 1 && channelName != null)
                    || type == 3) {
                if (videoName != null) {
                    sb.append(" > ").append(videoName);
                }
            }

            return sb.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ViewState viewState = (ViewState) o;

            return infoSection == viewState.infoSection
                    && type == viewState.type
                    && !(channelName == null && viewState.channelName != null)
                    && (channelName == null || channelName.equals(viewState.channelName))
                    && !(videoName == null && viewState.videoName != null)
                    && (videoName == null || videoName.equals(viewState.videoName));
        }

        @Override
        public int hashCode() {
            return infoSection;
        }
    }
}
