package de.valvidex.core.ui.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A Custom view that has a "scanning indicator" moving back and forth
 */

public class IDnowScanningProgressView extends FrameLayout {
    public static final int DEFAULT_DIRECTION = 0;

    public boolean laidOut = false;

    public View thumbView;
    public ObjectAnimator animator;

    public IDnowScanningProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThumb();
    }


    public final void initThumb() {
        thumbView = new View(getContext());
        thumbView.setBackgroundColor(Color.BLUE);

        addView(thumbView);

        LayoutParams lp = (LayoutParams) thumbView.getLayoutParams();
        // The width of 80 dp is turned into pixels with the system display density, not with this
        // view's context.
        lp.width = (int) (80 * Resources.getSystem().getDisplayMetrics().density);
        lp.height = LayoutParams.MATCH_PARENT;

        thumbView.setLayoutParams(lp);
    }

    public final void animateThumb(final int direction) {
        int thumbWidth = thumbView.getWidth();
        int width = getWidth();
        int rangeOfAnimationTranslation = width - thumbWidth;


        // Only 0 or 1 is expected as the direction: 1 moves the thumb to x = width - thumbWidth
        // and 0 brings it back to x = 0.
        animator = ObjectAnimator.ofFloat(thumbView, "x", rangeOfAnimationTranslation * direction);
        animator.setDuration(1300);
        animator.addListener(new Animator.AnimatorListener() {
            public WeakReference<IDnowScanningProgressView> outerViewRef;
            public boolean cancelled;

            {
                this.outerViewRef = new WeakReference<>(IDnowScanningProgressView.this);
            }


            @Override
            public void onAnimationStart(Animator animator) {
                /* Intentionally blank */
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The restart is skipped once the view has been collected or the run was cancelled;
                // animateThumb is still called on the enclosing instance.
                IDnowScanningProgressView view = this.outerViewRef.get();
                if (view == null || cancelled) {
                    return;
                }
                // toggle between the two ends
                int newDir = (direction + 1) % 2;
                animateThumb(newDir);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                /* Intentionally blank */
            }
        });
        animator.start();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The animation starts only on the first layout, because from then on the widths needed
        // for the travel range are known.
        if (!laidOut) {
            laidOut = true;
            animateThumb(1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (laidOut && animator != null && !animator.isStarted()) {
            animateThumb(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set the background color of the scanner element
     *
     * @param color the color int
     */
    public void setThumbBackgroundColor(int color) {
        thumbView.setBackgroundColor(color);
    }

    /**
     * Set the background image, resource or drawable of the scanner element
     *
     * @param resId the drawable/resource id
     */
    public void setThumbBackgroundResource(int resId) {
        thumbView.setBackgroundResource(resId);
    }

    /**
     * Set the width of the scanning element in pixels
     *
     * @param width the new width in pixels
     */
    public void setThumbWidth(int width) {
        // The new width only affects the travel range once the next run starts, because the
        // current animator keeps its target.
        LayoutParams lp = (LayoutParams) thumbView.getLayoutParams();
        lp.width = width;
        thumbView.setLayoutParams(lp);
    }
}
