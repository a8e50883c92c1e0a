/*
 * Declares the title, subtitle, icon and switch views plus the ToggleMenuEntry slot for the switch
 * item layout, and inflates that layout into its concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.menu.ToggleMenuEntry;
import app.resources.Layouts;

public abstract class SwitchItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView subtitleView;

  public final SwitchCompat toggle;

  public final TextView titleView;

  public ToggleMenuEntry viewModel;

  /**
   * Views arrive in the order title, icon, toggle, subtitle, which differs from the field order,
   * so the implementation must pass them in exactly this order.
   */
  public SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView icon, SwitchCompat toggle, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.icon = icon;
    this.toggle = toggle;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(ToggleMenuEntry viewModel);

  public static SwitchItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The runtime picks the concrete binding class for the switchItem layout, using the given
    // component.
    return ViewDataBinding.inflateInternal(inflater, Layouts.switchItem, root, attachToRoot, component);
  }
}
