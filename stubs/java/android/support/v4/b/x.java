package android.support.v4.b;

/**
 * android.support.v4.app.DialogFragment under its shrunk name.
 */
public class x extends android.support.v4.app.DialogFragment {
}
