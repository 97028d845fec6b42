package e;

/**
 * rx.Subscription under its shrunk name.
 */
public interface j_2 extends rx.Subscription {

    static j_2 wrap(rx.Subscription subscription) {
        return new j_2() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }
}
