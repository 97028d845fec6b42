package e.h;

/**
 * rx.schedulers.Schedulers under its shrunk name.
 */
public final class a_2 {
    private a_2() {
    }

    /** io */
    public static rx.Scheduler b() {
        return rx.schedulers.Schedulers.io();
    }
}
