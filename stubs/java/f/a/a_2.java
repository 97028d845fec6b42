package f.a;

import timber.log.Timber;

/**
 * timber.log.Timber under its shrunk name: a is v, b is d, d is w and e is e.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void b(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }
}
