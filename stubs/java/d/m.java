package d;

import okio.Okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * okio.Okio under its shrunk name.
 */
public final class m {
    private m() {
    }

    /** source(File) */
    public static u a(File file) throws FileNotFoundException {
        return new u(Okio.source(file));
    }

    /** source(InputStream) */
    public static u a(InputStream in) {
        return new u(Okio.source(in));
    }

    /** sink(File) */
    public static t b(File file) throws FileNotFoundException {
        return new t(Okio.sink(file));
    }

    /** buffer(Source) */
    public static e_2 a(u source) {
        return new e_2(Okio.buffer(source.source));
    }

    /** buffer(Sink) */
    public static d_2 a(t sink) {
        return new d_2(Okio.buffer(sink.sink));
    }
}
