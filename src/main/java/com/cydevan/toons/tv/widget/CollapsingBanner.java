/*
 * Collapsing toolbar header that drives a banner image and a round button from the scroll offset
 * of its parent AppBarLayout. On attach it registers an offset listener, which turns each vertical
 * offset into a ratio of the first child's height and passes it to updateForOffset. That method
 * fades the button out or in around 0.8, reports states to an OnBannerCollapsedListener, and zooms
 * the banner through ScalableDraweeView. The button is supplied from outside by setButton and must
 * be set before show, hide, setButtonBackground or the first offset change, because each of them
 * dereferences it.
 */
package com.cydevan.toons.tv.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.common.widget.OnReboundClickListener;

import timber.log.Timber;

public class CollapsingBanner extends CollapsingToolbarLayout {
    /**
     * One shared interpolator is used by both the hide and show animations of every instance.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private RoundGradientButton button;
    private ScalableDraweeView bannerImage;
    /**
     * Set while the hide animation runs, so repeated offset events do not restart it; cleared when
     * it ends or is cancelled.
     */
    private boolean buttonAnimating = false;
    private OnBannerCollapsedListener collapsedListener;

    public interface OnBannerCollapsedListener {

        void onBannerClicked(View v);
        void onExpanded();
        void onCollapsing();
        void onCollapsed();
    }

    public CollapsingBanner(Context context) {
        super(context);
    }

    public CollapsingBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBannerCollapsedListener(final OnBannerCollapsedListener listener) {
        collapsedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a ScalableDraweeView with id channel_banner, because
        // setBannerUri and updateForOffset use it directly.
        bannerImage = (ScalableDraweeView) findViewById(R.id.channel_banner);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewParent parent = getParent();
        // The listener is created once and reused, so onDetachedFromWindow removes the same
        // instance that was added. The parent is cast to AppBarLayout, so this view must be its
        // direct child.
        if (offsetListener == null) {
            offsetListener =  new AppBarOffsetListener();
        }
        ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        final ViewParent parent = getParent();
        // Removing the listener stops offset callbacks from reaching a view that is no longer
        // attached.
        if (offsetListener != null && parent instanceof AppBarLayout) {
            // Remove our offset listener
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    protected void updateForOffset(final float relativeOffset) {
        // A hidden banner ignores offsets, so after hide() the button stays gone while the app bar
        // scrolls.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // At 0.8 or more a visible button animates out, unless a hide is already running. Below
        // 0.8 it is shown again only once it is GONE, which happens at the end of the hide
        // animation. Example: 0.85 starts the hide, and a later 0.5 brings the button back.
        if (relativeOffset >= 0.8f && button.getVisibility() == View.VISIBLE && !buttonAnimating) {
            hideButton();
        } else if (relativeOffset < 0.8f && button.getVisibility() == View.GONE) {
            showButton();
        }

        if (collapsedListener != null) {
            // These are exact float comparisons. onExpanded fires only at exactly 1, and every
            // value below 1 reports onCollapsing. At exactly 0 the listener gets onCollapsing
            // followed by onCollapsed.
            if (relativeOffset == 1.0f) {
                collapsedListener.onExpanded();
            } else if (relativeOffset < 1.0f) {
                collapsedListener.onCollapsing();
            }
            if (relativeOffset == 0.0f) {
                collapsedListener.onCollapsed();
            }
        }

        // The banner zoom follows the same ratio; ScalableDraweeView gives its largest scale at 0.
        bannerImage.setScaleOffset(relativeOffset);
    }



    public void setBannerUri(final Uri drawableId) {

        // Only logs when the final image is set; it changes no state.
        ControllerListener<ImageInfo> imageLoadListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                Timber.v("onFinalImageSet(): setting visibility View.VISIBLE");
            }

        };

        // The view's current controller is passed as the old one so Fresco can reuse it when the
        // URI changes.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(drawableId)
                .setOldController(bannerImage.getController())
                .setControllerListener(imageLoadListener)
                .build();
        bannerImage.setController(controller);
        // The listener field is read at click time, so a listener set after this call still
        // receives banner taps.
        bannerImage.setOnClickListener(new OnReboundClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (collapsedListener != null) {
                    collapsedListener.onBannerClicked(v);
                }
            }
        });


    }

    /**
     * Forwards the gradient colors to the button, so setButton must have been called first.
     */
    public void setButtonBackground(final int[] colors) {
        button.setBackground(colors);
    }

    public void setButton(final RoundGradientButton button) {
        this.button = button;
    }

    /**
     * show and hide switch the button and the banner together without animation, resetting the
     * button to a plain visible or GONE state.
     */
    public void show() {
        button.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        button.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    private void hideButton() {
        // Shrinks and fades the button on a hardware layer. Visibility becomes GONE only in
        // onAnimationEnd, and that is the state updateForOffset checks before showing the button
        // again.
        ViewCompat.animate(button)
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        buttonAnimating = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        buttonAnimating = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        buttonAnimating = false;
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    private void showButton() {
        // Visibility must be VISIBLE before animating back to full scale and alpha. Clearing the
        // listener matters because ViewCompat reuses one animator per view, and the hide listener
        // would otherwise set the button GONE at the end.
        button.setVisibility(View.VISIBLE);
        ViewCompat.animate(button)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(null)
                .start();
    }

    private class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {

            // The scroll range is the height of the app bar's first child. verticalOffset is zero
            // or negative, so the absolute ratio runs from 0 (unscrolled) toward 1. Example: an
            // offset of -150 with a 300 px child gives 0.5.
            final int totalScrollRange = layout.getChildAt(0).getHeight();
            final float offset = Math.abs((float) verticalOffset / totalScrollRange);

            updateForOffset(offset);
        }

    }
}
