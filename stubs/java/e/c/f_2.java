package e.c;

/**
 * rx.functions.Func2 under its shrunk name, whose method the code names a; e.c_2 hands it to
 * RxJava as a Func2.
 */
public interface f_2<T1, T2, R> {
    R a(T1 first, T2 second);
}
