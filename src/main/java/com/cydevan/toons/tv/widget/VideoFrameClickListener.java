/*
 * Forwards each click on the video frame to VideoPlayerController.onVideoFrameClick, which shows
 * the media controller only when controls are enabled and it is hidden.
 */
package com.cydevan.toons.tv.widget;

import android.view.View;

/**
 * A listener for when the video frame is clicked.
 */
final class VideoFrameClickListener implements View.OnClickListener {

    private final VideoPlayerController controller;

    private VideoFrameClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(VideoPlayerController controller) {
        return new VideoFrameClickListener(controller);
    }

    @Override
    public void onClick(View view) {
        controller.onVideoFrameClick(view);
    }
}
