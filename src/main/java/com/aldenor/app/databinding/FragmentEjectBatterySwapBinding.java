/*
 * Declares the binding for the eject step of a battery swap. It keeps the eject and how-it-works
 * buttons as fields and stores in mVm the view model their clicks reach. inflate builds the layout
 * and binding together, and bind wraps an already inflated view of that layout. The concrete class
 * implements setVm.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.swapsteps.ejectbattery.EjectBatterySwapViewModel;

/**
 * The swap eject step: its eject and "how it works" buttons, and the view model their clicks reach.
 */
public abstract class FragmentEjectBatterySwapBinding extends ViewDataBinding {
  public final Button ejectButton;

  public final Button howItWorksButton;

  /**
   * Set by setVm. A null value makes the concrete class ignore clicks.
   */
  public EjectBatterySwapViewModel mVm;

  protected FragmentEjectBatterySwapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ejectButton,
      Button howItWorksButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ejectButton = ejectButton;
    this.howItWorksButton = howItWorksButton;
  }

  public abstract void setVm(EjectBatterySwapViewModel vm);

  public EjectBatterySwapViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only provides layout parameters.
   */
  public static FragmentEjectBatterySwapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentEjectBatterySwapBinding>inflateInternal(inflater, R.layout.fragment_eject_battery_swap, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEjectBatterySwapBinding bind(View view) {
    return (FragmentEjectBatterySwapBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_eject_battery_swap);
  }
}
