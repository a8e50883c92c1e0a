/*
 * Lottie flashlight toggle. turnOn and turnOff flip flashOn, set the matching spoken description
 * and switch an opacity override on the layers under "disabledState". A click flips the state,
 * tints every layer white and passes the flash state to the hosting IDnowActivity through the
 * registered listener. That listener must be a MainFragment set with setFlashLightOnClick before
 * the first click, or the cast or dereference throws.
 */
package de.valvidex.core.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import de.valvidex.core.ui.IDnowActivity;
import de.valvidex.core.ui.main.MainFragment;
import de.valvidex.core.util.Localizer;

public class IDnowLottieFlashLight extends LottieAnimationView {

    public FlashLightListener flashListener;
    public boolean flashOn;

    public IDnowLottieFlashLight(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public final void init() {
        // A new view starts in the off state, with the "off" description.
        turnOff();
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flashOn) {
                    turnOff();
                } else {
                    turnOn();
                }

                // The "**" key path matches every layer; the white filter is added again on each
                // click.
                addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new FlashColorCallback(IDnowLottieFlashLight.this, Color.WHITE));

                // The value sent is read from the fragment's own flashLight view, not from this
                // view's flag.
                MainFragment listener = (MainFragment) flashListener;
                ((IDnowActivity) listener.fragment.getActivity()).setFlashLight(listener.fragment.flashLight.flashOn);
            }
        });
    }

    public void turnOff() {
        flashOn = false;
        // A null callback removes the opacity override, so those layers fall back to the
        // animation's own values; turnOn instead forces them to opacity 0.
        this.addValueCallback(new KeyPath("disabledState", "**"), LottieProperty.OPACITY, (LottieValueCallback<Integer>) null);
        this.setClickable(true);
        this.setContentDescription(Localizer.getString("idnow.platform.label.flashlight.off"));
    }

    public void turnOn() {
        flashOn = true;
        this.addValueCallback(new KeyPath("disabledState", "**"), LottieProperty.OPACITY, new LottieValueCallback<Integer>(0));
        this.setClickable(true);
        this.setContentDescription(Localizer.getString("idnow.platform.label.flashlight.on"));
    }

    public void setFlashLightOnClick(FlashLightListener flashLightListener) {
        flashListener = flashLightListener;
    }

    public interface FlashLightListener {

    }
}
