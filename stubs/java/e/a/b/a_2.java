package e.a.b;

/**
 * rx.android.schedulers.AndroidSchedulers under its shrunk name.
 */
public final class a_2 {
    private a_2() {
    }

    /** mainThread */
    public static rx.Scheduler a() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}
