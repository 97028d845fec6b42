package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * android.support.design.widget.CollapsingToolbarLayout under its shrunk name.
 */
public class d_2 extends CollapsingToolbarLayout {
    public d_2(Context context) {
        super(context);
    }

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public d_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
