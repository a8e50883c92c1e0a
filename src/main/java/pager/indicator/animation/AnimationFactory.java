/*
 * Lazily creates and caches one instance of each indicator animation type, each built with the
 * listener given to the constructor. A getter builds its animation on the first call and returns
 * that same instance afterwards. Callers that configure the result, as
 * IndicatorAnimationDispatcher does, therefore reconfigure one shared object per type rather than
 * a fresh one. The nine animation fields stay null until their getter is first called.
 */
package pager.indicator.animation;

import animations.ColorAnimation;
import animations.DropAnimation;
import animations.FillAnimation;
import animations.ScaleAnimation;
import animations.ScaleDownAnimation;
import animations.SlideAnimation;
import animations.SwapAnimation;
import animations.ThinWormAnimation;
import animations.WormAnimation;
import value.AnimationValue;

public class AnimationFactory {

    /**
     * Passed into every animation this factory builds; assigning a new listener later does not
     * reach animations already created.
     */
    public AnimationListener listener;

    public ColorAnimation colorAnimation;
    public DropAnimation dropAnimation;
    public FillAnimation fillAnimation;
    public ScaleAnimation scaleAnimation;
    public ScaleDownAnimation scaleDownAnimation;
    public SlideAnimation slideAnimation;
    public SwapAnimation swapAnimation;
    public ThinWormAnimation thinWormAnimation;
    public WormAnimation wormAnimation;

    public AnimationFactory(AnimationListener listener) {
        this.listener = listener;
    }

    public ColorAnimation getColorAnimation() {
        if (colorAnimation == null) {
            colorAnimation = new ColorAnimation(listener);
        }
        return colorAnimation;
    }

    public DropAnimation getDropAnimation() {
        if (dropAnimation == null) {
            dropAnimation = new DropAnimation(listener);
        }
        return dropAnimation;
    }

    public FillAnimation getFillAnimation() {
        if (fillAnimation == null) {
            fillAnimation = new FillAnimation(listener);
        }
        return fillAnimation;
    }

    public ScaleAnimation getScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(listener);
        }
        return scaleAnimation;
    }

    public ScaleDownAnimation getScaleDownAnimation() {
        if (scaleDownAnimation == null) {
            scaleDownAnimation = new ScaleDownAnimation(listener);
        }

        return scaleDownAnimation;
    }

    public SlideAnimation getSlideAnimation() {
        if (slideAnimation == null) {
            slideAnimation = new SlideAnimation(listener);
        }

        return slideAnimation;
    }

    public SwapAnimation getSwapAnimation() {
        if (swapAnimation == null) {
            swapAnimation = new SwapAnimation(listener);
        }

        return swapAnimation;
    }

    public ThinWormAnimation getThinWormAnimation() {
        if (thinWormAnimation == null) {
            thinWormAnimation = new ThinWormAnimation(listener);
        }

        return thinWormAnimation;
    }

    public WormAnimation getWormAnimation() {
        if (wormAnimation == null) {
            wormAnimation = new WormAnimation(listener);
        }

        return wormAnimation;
    }

    /**
     * Receives the animations' output values; IndicatorAnimationDispatcher also calls it with null
     * when the animation type is NONE.
     */
    public interface AnimationListener {
        void onValueChanged(AnimationValue value);
    }
}
