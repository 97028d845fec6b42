package d;

import java.io.Closeable;
import java.io.IOException;

/**
 * okio.Sink under its shrunk name.
 */
public final class t implements Closeable {
    final okio.Sink sink;

    t(okio.Sink sink) {
        this.sink = sink;
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
