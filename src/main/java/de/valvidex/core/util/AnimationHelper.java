package de.valvidex.core.util;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import de.valvidex.core.data.AnimationStore;

/**
 * Sets the SDK's Lottie animations on their views: the server's copy of the file when the session's
 * resources brought one, else the SDK's own.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static void setAnimation(LottieAnimationView view, String fileName, int rawRes) {
        String json = AnimationStore.animations == null ? null : AnimationStore.animations.get(fileName);
        if (json != null) {
            view.setAnimationFromJson(json, fileName);
        } else {
            view.setAnimation(rawRes);
        }
    }

    public static void play(LottieAnimationView view, String fileName, int rawRes) {
        setAnimation(view, fileName, rawRes);
        view.playAnimation();
    }

    /** Tints the named layer of the animation. */
    public static void setColor(LottieAnimationView view, String layerName, int color) {
        view.addValueCallback(new KeyPath(layerName, "**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new SimpleColorFilter(color)));
    }
}
