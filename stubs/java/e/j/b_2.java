package e.j;

/**
 * rx.subscriptions.CompositeSubscription under its shrunk name.
 */
public final class b_2 {
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /** add */
    public void a(e.j_2 subscription) {
        subscriptions.add(subscription);
    }

    /** clear */
    public void a() {
        subscriptions.clear();
    }
}
