package e;

/**
 * rx.Subscriber under its shrunk name: forwards to the subscriber it wraps and shares its
 * subscriptions, so isUnsubscribed answers for both.
 */
public class i_2<T> extends rx.Subscriber<T> {
    private final rx.Subscriber<? super T> actual;

    public i_2(rx.Subscriber<? super T> actual) {
        super(actual);
        this.actual = actual;
    }

    @Override
    public void onNext(T value) {
        actual.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        actual.onError(error);
    }

    @Override
    public void onCompleted() {
        actual.onCompleted();
    }
}
