package d;

import java.io.Closeable;
import java.io.IOException;

/**
 * okio.BufferedSource under its shrunk name.
 */
public final class e_2 implements Closeable {
    public final okio.BufferedSource source;

    e_2(okio.BufferedSource source) {
        this.source = source;
    }

    /** readUtf8 */
    public String o() throws IOException {
        return source.readUtf8();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
