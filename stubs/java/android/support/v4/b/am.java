package android.support.v4.b;

/**
 * android.support.v4.app.ListFragment under its shrunk name.
 */
public class am extends android.support.v4.app.ListFragment {
}
