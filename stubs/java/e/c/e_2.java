package e.c;

/**
 * rx.functions.Func1 under its shrunk name.
 */
public interface e_2<T, R> extends rx.functions.Func1<T, R> {
}
