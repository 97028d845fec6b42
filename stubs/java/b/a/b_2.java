package b.a;

/**
 * dagger.internal.Factory under its shrunk name.
 */
public interface b_2<T> extends dagger.internal.Factory<T>, c.a.a_2<T> {
}
