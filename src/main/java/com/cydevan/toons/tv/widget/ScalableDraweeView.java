/*
 * Fresco image view that draws its content through a scale matrix centred on the view, so a caller
 * can zoom the image with setScaleOffset without changing layout. The first non-zero size fixes
 * the pivot.
 */
package com.cydevan.toons.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ScalableDraweeView extends SimpleDraweeView {

    private Matrix scaleMatrix = new Matrix();
    private float baseWidth;
    private float baseHeight;

    public ScalableDraweeView(final Context context) {
        super(context);
    }

    public ScalableDraweeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableDraweeView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }

    public ScalableDraweeView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The base size is recorded only on the first size change with non-zero dimensions, so
        // later size changes keep the original pivot.
        if (baseWidth == 0 || baseHeight == 0) {
            baseWidth = w;
            baseHeight = h;
            setScaleOffset(0);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int saveCount = canvas.save();
        // The matrix is applied only around super.onDraw and then undone, so anything drawn
        // afterwards is not scaled.
        canvas.concat(scaleMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setScaleOffset(final float offset) {
        // An offset of 0 gives a scale of 1.1, 0.5 gives 1.05, and any offset of 0.9 or more gives
        // 1.01, so the image is never drawn below a scale of 1.01.
        final float scaleFactor = Math.max(.1f, 1f - offset) / 10f + 1f;
        scaleMatrix.setScale(scaleFactor, scaleFactor, baseWidth/2, baseHeight/2);
        invalidate();
    }
}
