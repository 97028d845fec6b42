package e;

import java.util.List;

/**
 * rx.Observable (RxJava 1) under its shrunk name. Each member hands on to the operator named in
 * its comment and wraps the result back into this class.
 */
public class c_2<T> extends rx.Observable<T> {

    /**
     * rx.Observable.OnSubscribe; the subscriber it gets is an e.i_2.
     */
    public interface a_2<T> extends rx.functions.Action1<i_2<? super T>> {
    }

    protected c_2(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <U> c_2<U> wrap(rx.Observable<U> observable) {
        if (observable instanceof c_2) {
            return (c_2<U>) observable;
        }
        return new c_2<U>(subscriber -> observable.unsafeSubscribe(subscriber));
    }

    /** create */
    public static <U> c_2<U> a(a_2<U> onSubscribe) {
        return new c_2<>(subscriber -> onSubscribe.call(new i_2<>(subscriber)));
    }

    /** just */
    public static <U> c_2<U> a(U value) {
        return wrap(rx.Observable.just(value));
    }

    /** from */
    public static <U> c_2<U> a(Iterable<? extends U> values) {
        return wrap(rx.Observable.from(values));
    }

    /** defer */
    @SuppressWarnings("unchecked")
    public static <U> c_2<U> a(e.c.d_2<? extends rx.Observable<? extends U>> factory) {
        return wrap(rx.Observable.defer(() -> (rx.Observable<U>) factory.call()));
    }

    /** empty */
    public static <U> c_2<U> b() {
        return wrap(rx.Observable.empty());
    }

    /** observeOn */
    public c_2<T> a(rx.Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** subscribeOn */
    public c_2<T> b(rx.Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** doOnNext */
    public c_2<T> a(e.c.b_2<? super T> action) {
        return wrap(doOnNext(action));
    }

    /** subscribe(onNext, onError) */
    public j_2 a(e.c.b_2<? super T> onNext, e.c.b_2<Throwable> onError) {
        return j_2.wrap(subscribe(onNext, onError));
    }

    /** subscribe(onNext) */
    public j_2 b(e.c.b_2<? super T> onNext) {
        return j_2.wrap(subscribe(onNext));
    }

    /** toSortedList */
    public c_2<List<T>> a(e.c.f_2<? super T, ? super T, Integer> comparator) {
        return wrap(toSortedList(comparator::a));
    }

    /** firstOrDefault */
    public c_2<T> a(T defaultValue, e.c.e_2<? super T, Boolean> predicate) {
        return wrap(firstOrDefault(defaultValue, predicate));
    }

    /** concatMap */
    public <R> c_2<R> b(e.c.e_2<? super T, ? extends rx.Observable<? extends R>> func) {
        return wrap(concatMap(func));
    }

    /** flatMap */
    public <R> c_2<R> d(e.c.e_2<? super T, ? extends rx.Observable<? extends R>> func) {
        return wrap(flatMap(func));
    }

    /** map */
    public <R> c_2<R> e(e.c.e_2<? super T, ? extends R> func) {
        return wrap(map(func));
    }

    /** filter */
    public c_2<T> c(e.c.e_2<? super T, Boolean> predicate) {
        return wrap(filter(predicate));
    }

    /** first */
    public c_2<T> c() {
        return wrap(first());
    }

    /** switchIfEmpty */
    public c_2<T> c(rx.Observable<? extends T> alternate) {
        return wrap(switchIfEmpty(alternate));
    }

    /**
     * share: one run serves every subscriber while it lasts; a subscription after it has ended
     * starts a new one, so a retry or an expired cache reaches the source again.
     */
    public c_2<T> f() {
        return wrap(share());
    }

    /**
     * retryWhen; the handler gets the error stream as a c_2. The app hands raw handlers in, so the
     * parameter is raw and the result keeps its element type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public c_2<T> g(e.c.e_2 handler) {
        return wrap(retryWhen(errors -> (rx.Observable<?>) handler.call(wrap(errors))));
    }

    /** toList */
    public c_2<List<T>> h() {
        return wrap(toList());
    }
}
