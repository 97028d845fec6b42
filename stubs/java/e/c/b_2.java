package e.c;

/**
 * rx.functions.Action1 under its shrunk name.
 */
public interface b_2<T> extends rx.functions.Action1<T> {
}
