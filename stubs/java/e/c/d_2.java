package e.c;

/**
 * rx.functions.Func0 under its shrunk name.
 */
public interface d_2<R> extends rx.functions.Func0<R> {
}
