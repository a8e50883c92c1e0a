/*
 * Hands Lottie the pressed colour as a colour filter for the layers it is attached to.
 */
package de.valvidex.core.ui.component;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

import de.valvidex.core.ui.Theme;

/**
 * Tints the button's "normalState" layers while it is pressed.
 */
public class PressedColorCallback implements SimpleLottieValueCallback<ColorFilter> {

    public final IDnowLottieImageButton button;

    public PressedColorCallback(IDnowLottieImageButton button) {
        this.button = button;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        // Reads Theme.getColor on every call, so a colour the server set later still applies.
        // SRC_ATOP keeps the layer's alpha and replaces its colour.
        return new PorterDuffColorFilter(Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_PRESSED), PorterDuff.Mode.SRC_ATOP);
    }
}
