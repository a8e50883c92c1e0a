/*
 * Declares the binding for the lottieButton layout, which holds an animation view, a primary
 * button, title and subtitle text, and a ZoneWarningViewModel variable whose setter a subclass
 * supplies. inflate builds it from LayoutIds.lottieButton through the data binding library, and
 * the short form passes the default binding component on.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.zone.onboarding.ZoneWarningViewModel;
import app.featureflags2.LayoutIds;

public abstract class LottieButtonBinding extends ViewDataBinding {
  public final LottieAnimationView animationView;

  public final OctopusButtonPrimary button;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Model last given to setViewModel in LottieButtonBindingImpl, read there on each rebind and on
   * button clicks.
   */
  public ZoneWarningViewModel viewModel;

  public LottieButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, OctopusButtonPrimary button,
      TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.button = button;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(ZoneWarningViewModel viewModel);

  /**
   * Prefer this form, since the four-argument overload is marked deprecated.
   */
  public static LottieButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LottieButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LottieButtonBinding>inflateInternal(inflater, LayoutIds.lottieButton, root, attachToRoot, component);
  }
}
