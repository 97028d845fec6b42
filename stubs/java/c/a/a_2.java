package c.a;

/**
 * javax.inject.Provider under its shrunk name; b is get.
 */
public interface a_2<T> extends javax.inject.Provider<T> {
    T b();

    @Override
    default T get() {
        return b();
    }
}
