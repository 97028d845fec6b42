package b.a;

import dagger.internal.DoubleCheck;

/**
 * dagger.internal.DoubleCheck under its shrunk name.
 */
public final class a_2 {
    private a_2() {
    }

    /** provider */
    public static <T> c.a.a_2<T> a(c.a.a_2<T> delegate) {
        return DoubleCheck.provider(delegate)::get;
    }
}
