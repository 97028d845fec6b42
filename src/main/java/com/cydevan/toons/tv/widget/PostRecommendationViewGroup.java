/*
 * Lays out a centre card at 70% of the width, with two side cards placed just outside it, and lets
 * the user drag either side card toward the middle. ViewDragHelper handles capture, clamping and
 * settling through DragCallback, while onTouchEvent brings the touched side card to the front and
 * stops its nudge. Each side card runs an endlessly reversing 50 px translation nudge, started in
 * onFinishInflate and restarted when a drag leaves the card back in its slot. When the drag goes
 * idle and no nudge is restarted, touch is disabled, a scale-up animation plays on the moved card,
 * and OnSideViewDraggedListener.onViewCentered fires when that animation ends.
 */
package com.cydevan.toons.tv.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydevan.Toons.tv.R;

import timber.log.Timber;

public class PostRecommendationViewGroup extends ViewGroup {

    /**
     * Called once a side card has been dragged to the centre and its scale-up animation has
     * finished.
     */
    public interface OnSideViewDraggedListener {
        void onViewCentered(View v);
    }
    /**
     * Static, so the slot positions from the latest onLayout are shared by every instance; the
     * drag callbacks clamp and settle against them.
     */
    private static int leftSlotX;
    private static int rightSlotX;

    private ViewDragHelper dragHelper;
    private View centerView;
    private View leftView;
    private View rightView;
    /**
     * The side card last brought to the front, so bringToFront runs only when the touched card
     * changes.
     */
    private View frontView;

    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;
    /**
     * While set, both touch handlers consume every event without dragging. It is set by
     * setTouchEnabled(false), and also automatically once a card reaches the centre.
     */
    private boolean touchDisabled;
    private OnSideViewDraggedListener sideViewDraggedListener;


    public PostRecommendationViewGroup(final Context context) {
        super(context);
        initDragHelper();
    }

    public PostRecommendationViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public PostRecommendationViewGroup(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @TargetApi(21)
    public PostRecommendationViewGroup(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper();
    }

    private void initDragHelper() {
        // A sensitivity of 1.0 keeps ViewDragHelper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.f, new DragCallback());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super.onMeasure sets this group's size, and the children are measured against it. The
        // centre card gets exactly 70% of the width and the height minus vertical padding. The
        // side cards take their natural width and the full height. Example: 1000x600 with 20 px
        // top and bottom padding gives a 700x560 centre card.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerView.measure(
                MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * 0.7f), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingBottom() - getPaddingTop(),
                        MeasureSpec.EXACTLY));
        leftView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        rightView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Centres the card in both directions: a width of 1000 gives left 150 and right 850.
        int centerLeft = (int) ((getMeasuredWidth() - getMeasuredWidth() * .7f) / 2);
        int centerTop = (getMeasuredHeight() - centerView.getMeasuredHeight()) / 2;
        int centerRight = centerLeft + (int) (getMeasuredWidth() * .7f);
        int centerBottom = centerTop + centerView.getMeasuredHeight();
        centerView.layout(centerLeft, centerTop, centerRight, centerBottom);

        // The left slot puts the left card's right edge on the centre card's left edge, and the
        // right slot starts at the centre card's right edge. With 200 px side cards and the
        // example above, leftSlotX is -50 and rightSlotX is 850.
        leftSlotX = centerLeft - leftView.getMeasuredWidth();
        rightSlotX = centerRight;

        // The side cards take the centre card's top and bottom, not their own measured height.
        leftView.layout(leftSlotX, centerTop, centerLeft, centerBottom);
        rightView.layout(rightSlotX, centerTop, centerRight + rightView.getMeasuredWidth(), centerBottom);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Returning true sends the gesture to onTouchEvent, which also ignores it, so no child
        // gets touches while disabled.
        if (touchDisabled) {
            return true;
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        // An up or cancel ends any drag and lets the event pass to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (touchDisabled) {
            return true;
        }

        // The helper sees every event first; the code after it only handles stacking order and the
        // nudges.
        dragHelper.processTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        // On touch-down over a side card its nudge is cancelled, so the card holds still under the
        // finger.
        if (dragHelper.isViewUnder(leftView, (int) x, (int) y)) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                leftAnimator.cancel();
            }
            if (frontView != leftView) {
                leftView.bringToFront();
                frontView = leftView;
            }
        } else if (dragHelper.isViewUnder(rightView, (int) x, (int) y)) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                rightAnimator.cancel();
            }
            if (frontView != rightView) {
                rightView.bringToFront();
                frontView = rightView;
            }
        }

        // Always consuming the event keeps the stream coming, so the drag helper sees the whole
        // gesture.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftView = findViewById(R.id.view_left);
        // The left card moves 50 px left of its start and back every second, forever. The right
        // card moves between 50 px right of its start and its start.
        leftAnimator = ObjectAnimator.ofFloat(leftView, "translationX", leftView.getTranslationX(),
                leftView.getTranslationX() - 50f);
        leftAnimator.setDuration(1000);
        leftAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        leftAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        leftAnimator.start();
        rightView = findViewById(R.id.view_right);
        rightAnimator = ObjectAnimator.ofFloat(rightView, "translationX", rightView.getTranslationX() + 50f,
                rightView.getTranslationX());
        rightAnimator.setDuration(1000);
        rightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rightAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        rightAnimator.start();

        // All three ids must exist among the inflated children, because measure, layout and the
        // drag code use these references directly.
        centerView = findViewById(R.id.view_center);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The nudges repeat forever, so they end with the view.
        leftAnimator.cancel();
        rightAnimator.cancel();
    }

    @Override
    public void computeScroll() {
        // Moves the released card one frame at a time until the helper reports it has arrived; the
        // resulting idle state then reaches onViewDragStateChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setOnSideViewDraggedListener(final OnSideViewDraggedListener listener) {
        this.sideViewDraggedListener = listener;
    }

    public void setTouchEnabled(final boolean enabled) {
        // Stored inverted, so the default false value means touch is enabled.
        touchDisabled = !enabled;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(final View child, final int pointerId) {
            // Only visible side cards can be grabbed; the centre card never moves.
            return child.getVisibility() == View.VISIBLE
                    && (child.getId() == R.id.view_left || child.getId() == R.id.view_right);
        }

        @Override
        public int clampViewPositionHorizontal(final View child, final int left, final int dx) {
            if (child.getId() == R.id.view_left) {
                // The left card may travel right from its slot only as far as the group's
                // horizontal centre, and the right card may travel left from its slot down to that
                // same centre. With a width of 1000 and a 200 px card the centre is 400, so the
                // left card's left edge stays between leftSlotX and 400.
                final int leftHorizontalCenter = (getWidth() - PostRecommendationViewGroup.this.leftView.getWidth()) / 2;
                return Math.min(Math.max(left, leftSlotX), leftHorizontalCenter);
            } else if (child.getId() == R.id.view_right) {
                final int rightHorizontalCenter = (getWidth() - PostRecommendationViewGroup.this.rightView.getWidth())
                        / 2;
                return Math.min(Math.max(left, rightHorizontalCenter), rightSlotX);
            } else {
                return super.clampViewPositionHorizontal(child, left, dx);
            }
        }

        @Override
        public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
            if (releasedChild == leftView) {
                // A rightward fling always centers the view. A leftward fling returns it to the
                // slot. With no velocity, dragPercent above 0.5 decides: it is the share of the way
                // from the slot (0) to the center (1), so with slot 50 and center 450, left 350
                // gives 0.75.
                final float dragPercent = (float) (releasedChild.getLeft() - leftSlotX) / ((getWidth() - releasedChild.getWidth()) / 2 - leftSlotX);
                boolean draggedAfterThreshold = xvel > 0 || (xvel == 0 && dragPercent > .5f);
                int finalLeft = draggedAfterThreshold ? (getWidth() - releasedChild.getWidth()) / 2 : leftSlotX;
                // Settles at the centre card's top, which is where onLayout placed the side cards,
                // so the card never moves vertically.
                dragHelper.settleCapturedViewAt(finalLeft, centerView.getTop());
            } else if (releasedChild == rightView) {
                // Example: with a centred left of 400 and rightSlotX 850, a card released at left
                // 500 gives 100/450, about 0.22.
                final float dragPercent = (float) (releasedChild.getLeft() - (getWidth() - releasedChild.getWidth()) / 2) / (rightSlotX - (getWidth() - releasedChild.getWidth()) / 2);
                // A leftward fling centers the view. With no velocity, dragPercent, the share of the
                // way still left from the center (0) to the slot (1), below 0.5 centers it.
                boolean draggedAfterThreshold = xvel < 0 || (xvel == 0 && dragPercent < .5f);
                final int finalLeft = draggedAfterThreshold ? (getWidth() - releasedChild.getWidth()) / 2 : rightSlotX;
                dragHelper.settleCapturedViewAt(finalLeft, centerView.getTop());
            }
            // Invalidating triggers computeScroll, which drives the settle animation.
            invalidate();
        }

        @Override
        public int getViewHorizontalDragRange(final View child) {
            // A non-zero range lets the helper treat side cards as horizontally draggable and also
            // scales the settle duration.
            return centerView.getMeasuredWidth();
        }

        @Override
        public void onViewDragStateChanged(final int state) {
            // Runs when a drag or settle fully stops. If the right card is not centred and the
            // left card is idle in its slot, the left nudge restarts; the mirror test may restart
            // the right nudge instead. Any other state is treated as a card reaching the centre.
            if (state == ViewDragHelper.STATE_IDLE) {
                if (rightView.getLeft() != (getWidth() - rightView.getWidth()) / 2 && !leftAnimator.isRunning()
                        && leftView.getLeft() == leftSlotX) {
                    leftAnimator.start();
                } else if (leftView.getLeft() != (getWidth() - leftView.getWidth()) / 2 && !rightAnimator.isRunning()
                        && rightView.getLeft() == rightSlotX) {
                    rightAnimator.start();
                } else {
                    // Touch stays disabled from here on until setTouchEnabled(true) is called.
                    touchDisabled = true;
                    final View centered;
                    String position;
                    // Whichever card is out of its slot is treated as centred, and the left card
                    // is checked first.
                    if (leftView.getLeft() != leftSlotX) {
                        centered = leftView;
                        position = "left";
                    } else {
                        centered = rightView;
                        position = "right";
                    }
                    Timber.v("%s view dragged to middle", position);
                    // The animator is loaded anew each time and must inflate to an AnimatorSet, as
                    // the cast requires.
                    final AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(
                            PostRecommendationViewGroup.this.getContext(), R.animator.scale_up_with_alpha);
                    animatorSet.setTarget(centered);
                    animatorSet.start();
                    // onViewCentered runs only after the scale-up animation finishes.
                    animatorSet.addListener(new EmptyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            if (sideViewDraggedListener != null) {
                                sideViewDraggedListener.onViewCentered(centered);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Empty implementation, so the anonymous listener above only needs to override onAnimationEnd.
     */
    private static class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(final Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {

        }

        @Override
        public void onAnimationCancel(final Animator animation) {

        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
    }
}
