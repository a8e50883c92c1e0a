/*
 * Declares the typed binding for a layout with a LottieAnimationView and a TextView;
 * LottieLayoutBindingImpl supplies both, and CameraLayoutBinding holds it as animationLayout.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLayoutBinding extends ViewDataBinding {

    public final LottieAnimationView animationView;

    public final TextView messageText;

    public LottieLayoutBinding(Object bindingComponent, View root, int localFieldCount, LottieAnimationView animationView, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.animationView = animationView;
        this.messageText = messageText;
    }
}
