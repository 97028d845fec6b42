/*
 * Button made from a LinearLayout: it inflates a layout holding a text label and an icon, then
 * paints a rounded gradient background behind them. Every constructor runs init, which applies the
 * default gradient colors and then any XML attributes for label, font and icon. The setters can
 * also be called later from code; CollapsingBanner, for one, recolours the background through
 * setBackground.
 */
package com.cydevan.toons.tv.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.common.FontUtil;

public class RoundGradientButton extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;

    public RoundGradientButton(final Context context) {
        super(context);
        init(context, null);
    }

    public RoundGradientButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundGradientButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public RoundGradientButton(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // The default start and end colors come from resources, so every new button starts with
        // the same gradient.
        final int[] defaultColors = {
                ContextCompat.getColor(context, R.color.default_background_gradient_start),
                ContextCompat.getColor(context, R.color.default_background_gradient_end)
        };

        // Inflating must come before the findViewById calls, because the label and icon live in
        // the inflated layout.
        inflate(context, R.layout.round_gradient_button, this);
        setBackground(defaultColors);
        titleView = (TextView) findViewById(R.id.button_round_text);
        iconView = (ImageView) findViewById(R.id.button_round_icon);
        // Makes the group itself clickable, so it can take press state and click listeners.
        setClickable(true);

        if (attrs != null) {
            // Styled attributes are read only when the button is inflated from XML; a button
            // created in code keeps its default text and icon.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.RoundGradientButton, 0, 0);

            try {
                // Attribute indices: 0 = label text, 1 = label font, 2 = icon
                setTitleAndFont(a.getString(0), a.getString(1));
                setIcon(a.getResourceId(2, 0));

            } finally {
                // Recycled in finally so the TypedArray is released even if a setter throws.
                a.recycle();
            }
        }

    }

    public void setBackground(final int[] colors) {
        // Fetches the layered background, finds the gradient layer by its layer id, sets the given
        // colors on it from start to end, and installs the result as this view's background.
        LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(),
                R.drawable.round_gradient_button_background);
        final GradientDrawable gradient = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.button_gradient_background);
        gradient.setColors(colors);
        setBackground(layerDrawable);
    }

    public void setTitleAndFont(final String text, final String fontName) {
        // A null font name keeps the current typeface. Fonts are also skipped in the layout editor
        // preview, where isInEditMode() returns true.
        if (!isInEditMode() && fontName != null) {
            Typeface tf = FontUtil.getTypeface(getContext().getApplicationContext(), fontName);
            titleView.setTypeface(tf);
        }
        titleView.setText(text);
    }

    public void setIcon(final int resId) {
        // An id of 0, the default when the attribute is absent, leaves the layout's icon
        // unchanged.
        if (resId != 0) {
            iconView.setImageResource(resId);
        }
    }

}
