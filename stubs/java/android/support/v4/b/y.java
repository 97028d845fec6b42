package android.support.v4.b;

/**
 * android.support.v4.app.Fragment under its shrunk name.
 */
public class y extends android.support.v4.app.Fragment {
}
