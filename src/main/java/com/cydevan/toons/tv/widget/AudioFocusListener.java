/*
 * Passes every audio focus change to VideoPlayerController.onAudioFocusChanged, which pauses
 * playback on transient or permanent loss.
 */
package com.cydevan.toons.tv.widget;

import android.media.AudioManager;

/**
 * Forwards audio focus changes on the device to the video player controller.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final VideoPlayerController controller;

    private AudioFocusListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    /**
     * The constructor is private, so create is the only way to build one.
     */
    public static AudioManager.OnAudioFocusChangeListener create(VideoPlayerController controller) {
        return new AudioFocusListener(controller);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        controller.onAudioFocusChanged(focusChange);
    }
}
