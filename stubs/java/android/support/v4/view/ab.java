package android.support.v4.view;

/**
 * android.support.v4.view.PagerAdapter under its shrunk name.
 */
public abstract class ab extends PagerAdapter {
}
