package d;

import java.io.Closeable;
import java.io.IOException;

/**
 * okio.BufferedSink under its shrunk name; closing flushes it.
 */
public final class d_2 implements Closeable {
    public final okio.BufferedSink sink;

    d_2(okio.BufferedSink sink) {
        this.sink = sink;
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
