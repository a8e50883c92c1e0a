/*
 * Drives the page indicator's transition animation from an IndicatorConfig. startAnimation reads
 * the configured AnimationType and calls the matching create method. That method gathers colors,
 * radius, coordinates and duration from the config, fetches the cached animation from the
 * AnimationFactory, configures it and stores it in currentAnimator. Two fields shared by every
 * create method decide how it runs: with interactive false the animation starts on its own, and
 * with interactive true it is set to the stored progress instead. setProgress switches to
 * interactive mode and reruns startAnimation, reset returns to non-interactive mode with progress
 * 0, and cancelAnimation ends the last animator created.
 */
package pager.indicator.animation;

import animations.AnimationType;
import animations.IndicatorAnimator;
import settings.IndicatorConfig;
import settings.Orientation;
import utils.PositionCalculator;

public class IndicatorAnimationDispatcher {

    /**
     * Built here with the same listener, so the factory's animations and the NONE case report to
     * one callback.
     */
    public AnimationFactory animatorFactory;
    public IndicatorAnimator currentAnimator;
    public IndicatorConfig config;
    public AnimationFactory.AnimationListener listener;

    /**
     * Set by setProgress and cleared by reset. This is separate from
     * config.isInteractiveAnimation(), which only chooses the start and end positions.
     */
    public boolean interactive;
    public float progress;

    public IndicatorAnimationDispatcher(IndicatorConfig config, AnimationFactory.AnimationListener listener) {
        this.animatorFactory = new AnimationFactory(listener);
        this.listener = listener;
        this.config = config;
    }

    public final void startAnimation() {
        AnimationType animationType = config.getAnimationType();

        switch (animationType) {
            case NONE:
                // No animator is created for NONE, so currentAnimator keeps the previous one and
                // cancelAnimation can still end it.
                listener.onValueChanged(null);
                break;
            case COLOR:
                createColorAnimation();
                break;
            case SCALE:
                createScaleAnimation();
                break;
            case WORM:
                createWormAnimation();
                break;
            case FILL:
                createFillAnimation();
                break;
            case SLIDE:
                createSlideAnimation();
                break;
            case THIN_WORM:
                createThinWormAnimation();
                break;
            case DROP:
                createDropAnimation();
                break;
            case SWAP:
                createSwapAnimation();
                break;
            case SCALE_DOWN:
                createScaleDownAnimation();
                break;
        }
    }

    public void reset(){
        interactive = false;
        progress = 0f;
        startAnimation();
    }

    public final void createColorAnimation() {
        int unselectedColor = config.getUnselectedColor();
        int selectedColor   = config.getSelectedColor();
        long duration       = config.getAnimationDuration();

        // The selected color is passed before the unselected one; the factory returns the same
        // ColorAnimation each time, so this reconfigures it.
        currentAnimator     = animatorFactory.getColorAnimation()
                .with(selectedColor, unselectedColor)
                .duration(duration);

        // Interactive mode sets the animation to the stored progress instead of running it; every
        // create method ends with this same branch.
        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public final void createDropAnimation() {
        // An interactive config animates from the selected to the selecting position; otherwise it
        // runs from the last selected to the selected position. For example, last selected 1 and
        // selected 3 give indexes 1 to 3.
        int start = config.isInteractiveAnimation() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int end = config.isInteractiveAnimation() ? config.getSelectingPosition() : config.getSelectedPosition();

        // Converts the indexes to coordinates through PositionCalculator before handing them to
        // the animation.
        start = PositionCalculator.getCoordinate(config, start);
        end = PositionCalculator.getCoordinate(config, end);

        int width;
        int height = config.getHeight();

        // Vertical orientation uses the config height in place of the width.
        if (config.getOrientation() == Orientation.HORIZONTAL) {
            width = config.getWidth();

        } else {
            width = height;
        }

        // Example: width 10 and radius 6 give selectedHeight 10 + 18 = 28 and selectedWidth 10 + 6
        // = 16.
        int selectedHeight = width + (config.getRadius() * 3);
        int selectedWidth = width + config.getRadius();
        int radius = config.getRadius();
        long duration = config.getAnimationDuration();

        // Duration is set before with() here, while the other create methods set it after.
        currentAnimator     = animatorFactory.getDropAnimation()
                .setDuration(duration)
                .with(start, end, selectedHeight, selectedWidth, radius);

        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public void cancelAnimation() {
        // Null until the first non-NONE startAnimation; only the most recently created animator is
        // ended.
        if (currentAnimator != null) {
            currentAnimator.end();
        }
    }

    public final void createFillAnimation() {
        int unselectedColor     = config.getUnselectedColor();
        int selectedColor       = config.getSelectedColor();

        int radius              = config.getRadius();
        int stroke              = config.getStroke();

        long duration           = config.getAnimationDuration();

        // Fill passes radius and stroke along with the two colors.
        currentAnimator         = animatorFactory
                .getFillAnimation()
                .with(selectedColor, unselectedColor, radius, stroke)
                .duration(duration);

        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public void setProgress(float progress) {
        // Each call re-reads the config and reconfigures the cached animation before applying this
        // progress.
        this.interactive = true;
        this.progress = progress;
        startAnimation();
    }

    public final void createScaleAnimation() {
        int unselectedColor = config.getUnselectedColor();
        int selectedColor   = config.getSelectedColor();
        int radius          = config.getRadius();
        // Scale and scale-down take the same inputs and differ only in which cached animation they
        // configure.
        float scaleFactor   = config.getScaleFactor();
        long duration       = config.getAnimationDuration();

        currentAnimator     = animatorFactory
                .getScaleAnimation()
                .with(selectedColor, unselectedColor, radius, scaleFactor)
                .duration(duration);


        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public final void createScaleDownAnimation() {
        int unselectedColor = config.getUnselectedColor();
        int selectedColor   = config.getSelectedColor();
        int radius          = config.getRadius();
        float scaleFactor   = config.getScaleFactor();
        long duration       = config.getAnimationDuration();

        currentAnimator     = animatorFactory
                .getScaleDownAnimation()
                .with(selectedColor, unselectedColor, radius, scaleFactor)
                .duration(duration);

        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public final void createSlideAnimation() {
        // Slide picks start and end the same way as drop but passes only the two coordinates.
        int start       = config.isInteractiveAnimation() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int end         = config.isInteractiveAnimation() ? config.getSelectingPosition() : config.getSelectedPosition();
        start           = PositionCalculator.getCoordinate(config, start);
        end             = PositionCalculator.getCoordinate(config, end);
        long duration   = config.getAnimationDuration();

        currentAnimator = animatorFactory
                .getSlideAnimation()
                .with(start, end)
                .duration(duration);

        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public final void createSwapAnimation() {
        int start = config.isInteractiveAnimation() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int end = config.isInteractiveAnimation() ? config.getSelectingPosition() : config.getSelectedPosition();

        // Swap gets the same coordinate pair as slide, configured on its own cached animation.
        start = PositionCalculator.getCoordinate(config, start);
        end = PositionCalculator.getCoordinate(config, end);
        long duration = config.getAnimationDuration();

        currentAnimator = animatorFactory
                .getSwapAnimation()
                .with(start, end)
                .duration(duration);

        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public final void createThinWormAnimation() {
        int startValue  = config.isInteractiveAnimation() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int endValue    = config.isInteractiveAnimation() ? config.getSelectingPosition() : config.getSelectedPosition();

        int start       = PositionCalculator.getCoordinate(config, startValue);
        int end         = PositionCalculator.getCoordinate(config, endValue);

        // Direction is judged on indexes, not coordinates. Moving from index 1 to 3 gives true,
        // while 3 to 1 or equal indexes give false.
        boolean isRightSide = endValue > startValue;

        int radius      = config.getRadius();
        long duration   = config.getAnimationDuration();

        currentAnimator = animatorFactory
                .getThinWormAnimation()
                .with(start, end, radius, isRightSide)
                .withDuration(duration);

        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }

    public final void createWormAnimation() {
        int startValue  = config.isInteractiveAnimation() ? config.getSelectedPosition() : config.getLastSelectedPosition();
        int endValue    = config.isInteractiveAnimation() ? config.getSelectingPosition() : config.getSelectedPosition();

        int start       = PositionCalculator.getCoordinate(config, startValue);
        int end         = PositionCalculator.getCoordinate(config, endValue);

        // Same direction rule as the thin worm animation.
        boolean isRightSide = endValue > startValue;

        int radius      = config.getRadius();
        long duration   = config.getAnimationDuration();

        // Worm and thin worm receive identical arguments and both set duration with withDuration.
        currentAnimator = animatorFactory
                .getWormAnimation()
                .with(start, end, radius, isRightSide)
                .withDuration(duration);

        if (interactive) {
            currentAnimator.setProgress(progress);
        } else {
            currentAnimator.start();
        }
    }
}
