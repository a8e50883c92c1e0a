/*
 * Base binding for the helmet check screen. It holds the animation, the close button, the action
 * button, three text views and a public PrivoRiaState, and offers inflation helpers. inflate
 * supplies the default binding component and calls inflateLegacy, which inflates
 * HelmetIds.helmet_check_screen and casts the result. Subclasses such as ProgressScreenBinding do
 * the actual binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.resources.ids.HelmetIds;
import app.helmetstate.PrivoRiaState;

public abstract class ScreenBinding extends ViewDataBinding {
	public final LottieAnimationView animation;
	public final ImageButton closeButton;
	public final OctopusButtonPrimary actionButton;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView footerText;
	/**
	 * Public and assigned by subclasses in setViewModel. executeBindings and click handling read
	 * it.
	 */
	public PrivoRiaState viewModel;

	public ScreenBinding(Object bindingComponent, View root, int localFieldCount, LottieAnimationView lottieAnimationView,
			ImageButton imageButton, OctopusButtonPrimary octopusButtonPrimary, TextView textView, TextView textView2,
			TextView textView3) {
		super(bindingComponent, root, localFieldCount);

		this.animation = lottieAnimationView;

		this.closeButton = imageButton;

		this.actionButton = octopusButtonPrimary;

		this.titleText = textView;

		this.subtitleText = textView2;

		this.footerText = textView3;
	}

	@Deprecated
	public static ScreenBinding inflateLegacy(LayoutInflater inflater, ViewGroup root, boolean
			attachToRoot, Object component) {
		// The cast requires the binding generated for this layout to extend ScreenBinding;
		// otherwise a ClassCastException is thrown.
		return (ScreenBinding) ViewDataBinding.inflateInternal(inflater, HelmetIds.helmet_check_screen, root, attachToRoot, component);
	}

	public abstract void setViewModel(PrivoRiaState privoRiaState);

	public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflateLegacy(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
}
