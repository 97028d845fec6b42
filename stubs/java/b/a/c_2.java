package b.a;

import dagger.internal.Preconditions;

/**
 * dagger.internal.Preconditions under its shrunk name; a is checkNotNull.
 */
public final class c_2 {
    private c_2() {
    }

    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T a(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
