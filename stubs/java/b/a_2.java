package b;

/**
 * dagger.MembersInjector under its shrunk name; a is injectMembers.
 */
public interface a_2<T> extends dagger.MembersInjector<T> {
    void a(T instance);

    @Override
    default void injectMembers(T instance) {
        a(instance);
    }
}
