package e.i;

/**
 * rx.subjects.PublishSubject under its shrunk name.
 */
public final class b_2<T> {
    private final rx.subjects.PublishSubject<T> subject;

    private b_2(rx.subjects.PublishSubject<T> subject) {
        this.subject = subject;
    }

    /** create */
    public static <T> b_2<T> i() {
        return new b_2<>(rx.subjects.PublishSubject.create());
    }

    public void onNext(T value) {
        subject.onNext(value);
    }
}
