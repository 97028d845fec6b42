package d;

import java.io.Closeable;
import java.io.IOException;

/**
 * okio.Source under its shrunk name.
 */
public final class u implements Closeable {
    final okio.Source source;

    u(okio.Source source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
