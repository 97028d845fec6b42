package com.google.android.exoplayer.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

/**
 * Stand-in for ExoPlayer's AudioCapabilities: the encodings and channel count of the audio sink,
 * read from an HDMI audio plug broadcast (stereo PCM when nothing is plugged in).
 */
public final class AudioCapabilities {
    private final int[] encodings;
    private final int maxChannelCount;

    /** Stereo PCM: MediaPlayer, which plays the sound, reads the sink itself. */
    public static AudioCapabilities getCapabilities(Context context) {
        // The context is not read here; ExoPlayer's version reads the sticky HDMI plug broadcast,
        // so a plugged-in HDMI sink is never reported by this stub.
        return new AudioCapabilities(null);
    }

    AudioCapabilities(Intent hdmiPlug) {
        if (hdmiPlug == null || hdmiPlug.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            encodings = new int[] {AudioFormat.ENCODING_PCM_16BIT};
            maxChannelCount = 2;
        } else {
            int[] reported = hdmiPlug.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
            encodings = reported != null ? reported.clone() : new int[0];
            Arrays.sort(encodings);
            maxChannelCount = hdmiPlug.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 0);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioCapabilities
                && Arrays.equals(encodings, ((AudioCapabilities) other).encodings)
                && maxChannelCount == ((AudioCapabilities) other).maxChannelCount;
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(encodings) + maxChannelCount;
    }
}
