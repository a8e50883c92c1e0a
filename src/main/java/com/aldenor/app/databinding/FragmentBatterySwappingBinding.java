/*
 * Abstract binding for fragment_battery_swapping, holding its not-out, help, support and cancel
 * buttons and the BatterySwappingViewModel that a subclass routes their clicks to. inflate creates
 * the binding from the layout and bind wraps an existing view, both through the default binding
 * component. getVm returns the stored model, or null before one is set.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.swapping.BatterySwappingViewModel;

/**
 * The swapping screen: the battery not out, help, support and cancel, and the view model their clicks reach.
 */
public abstract class FragmentBatterySwappingBinding extends ViewDataBinding {
  public final Button notOutButton;

  public final Button helpButton;

  public final Button supportButton;

  public final Button cancelButton;

  public BatterySwappingViewModel mVm;

  /**
   * The four buttons arrive already found in the inflated tree, in the order the subclass passes
   * them.
   */
  protected FragmentBatterySwappingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button notOutButton,
      Button helpButton,
      Button supportButton,
      Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notOutButton = notOutButton;
    this.helpButton = helpButton;
    this.supportButton = supportButton;
    this.cancelButton = cancelButton;
  }

  public abstract void setVm(BatterySwappingViewModel vm);

  public BatterySwappingViewModel getVm() {
    return mVm;
  }

  public static FragmentBatterySwappingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates fragment_battery_swapping into root, attaching it only when
    // attachToRoot is true, and returns the binding for the inflated view.
    return ViewDataBinding.<FragmentBatterySwappingBinding>inflateInternal(inflater, R.layout.fragment_battery_swapping, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBatterySwappingBinding bind(View view) {
    // Builds the binding for a view that is already inflated, keyed by the
    // fragment_battery_swapping layout id, using the default component.
    return (FragmentBatterySwappingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_battery_swapping);
  }
}
