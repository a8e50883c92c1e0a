/*
 * Lottie view used as an image button. While enabled, a touch down tints the "normalState" layers
 * through PressedColorCallback, and lifting or cancelling the touch clears the tint. disable
 * paints those layers in the disabled colour and stops clicks, and enable clears the filter and
 * allows them. The enabled flag starts false, so presses are not tinted until enable() has been
 * called.
 */
package de.valvidex.core.ui.component;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

import de.valvidex.core.ui.Theme;

public class IDnowLottieImageButton extends LottieAnimationView {

    public boolean enabled;

    public IDnowLottieImageButton(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        setupTouch();
    }

    public void disable() {
        this.enabled = false;
        this.setClickable(false);
        this.addValueCallback(new KeyPath("normalState", "**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                // SRC_ATOP colours only the layer's existing pixels, which keeps the icon's shape.
                return new PorterDuffColorFilter(Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED), PorterDuff.Mode.SRC_ATOP);
            }
        });
    }

    public void enable() {
        this.enabled = true;
        this.setClickable(true);
        clearFilter();
    }

    public final void setupTouch() {
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (enabled) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        addValueCallback(new KeyPath("normalState", "**"), LottieProperty.COLOR_FILTER, new PressedColorCallback(IDnowLottieImageButton.this));
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        clearFilter();
                    }
                }

                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
        // Starts with no filter on the normal-state layers.
        clearFilter();
    }

    public final void clearFilter() {
        addValueCallback(new KeyPath("normalState", "**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                // A null filter means the layers draw in their own colours.
                return null;
            }
        });
    }
}
