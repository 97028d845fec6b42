/*
 * Gives tests a freshly parsed channel list on every call. Each call opens the resource, parses it
 * through Moshi from a new AppModule built on the Robolectric application, and closes the stream.
 */
package com.cydevan.toons.tv.model.entities;

import com.cydevan.toons.tv.di.AppModule;
import com.cydevan.toons.tv.model.response.ChannelListResponse;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/** The channel list of src/test/resources/channels.json, read by the app's Moshi as the API answer. */
public final class Fixtures {
    private Fixtures() {
    }

    public static List<Channel> channels() throws IOException {
        // try-with-resources closes the buffered source, and the stream under it, even when
        // parsing throws.
        try (BufferedSource source = Okio.buffer(Okio.source(Fixtures.class.getResourceAsStream("/channels.json")))) {
            // fromJson returns the whole response object and getChannels takes its list, so every
            // caller gets objects no one else holds.
            return new AppModule(RuntimeEnvironment.getApplication()).provideMoshi()
                    .adapter(ChannelListResponse.class).fromJson(source).getChannels();
        }
    }
}
