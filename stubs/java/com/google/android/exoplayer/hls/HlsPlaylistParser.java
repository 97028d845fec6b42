package com.google.android.exoplayer.hls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer r1's hls.HlsPlaylistParser: tells a master playlist (with its audio
 * renditions) from a media playlist.
 */
public final class HlsPlaylistParser {
    public HlsPlaylist parse(String uri, InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        try {
            String line = reader.readLine();
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                throw new IOException("Not an HLS playlist: " + uri);
            }
            boolean master = false;
            List<String> audios = new ArrayList<String>();
            // Lines are only scanned for these two tags; ExoPlayer's parser also builds the
            // variants, segments and their attributes.
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    master = true;
                } else if (line.startsWith("#EXT-X-MEDIA:") && line.contains("TYPE=AUDIO") && line.contains("URI=")) {
                    audios.add(line);
                }
            }
            return master ? new HlsMasterPlaylist(uri, audios) : new HlsPlaylist(uri);
        } finally {
            reader.close();
        }
    }
}
