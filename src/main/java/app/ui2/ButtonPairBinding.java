/*
 * Declares the binding for the buttonPair layout, which holds a primary button, a title view, a
 * subtitle view and a ZoneOnboardingViewModel variable whose setter a subclass must supply. The
 * inflate methods build it from LayoutIds.buttonPair through the data binding library, and the
 * three-argument form passes the default binding component on.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.zone.onboarding.ZoneOnboardingViewModel;
import app.featureflags2.LayoutIds;

public abstract class ButtonPairBinding extends ViewDataBinding {
  public final OctopusButtonPrimary button;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Holds the model last passed to setViewModel; ButtonRecyclerBindingImpl reads it on each rebind
   * and on button clicks.
   */
  public ZoneOnboardingViewModel viewModel;

  public ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OctopusButtonPrimary button, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(ZoneOnboardingViewModel viewModel);

  /**
   * Prefer this form, since the four-argument overload is marked deprecated.
   */
  public static ButtonPairBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonPairBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ButtonPairBinding>inflateInternal(inflater, LayoutIds.buttonPair, root, attachToRoot, component);
  }
}
