/*
 * Declares the binding for the eject confirmation layout. It holds the confirm and not-ejected
 * buttons as fields and keeps the view model their clicks reach in mVm. inflate creates the views
 * and the binding in one step, and bind attaches a binding to a view already inflated from that
 * layout. The concrete class implements setVm, which marks the binding dirty and requests a
 * rebind.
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
import com.aldenor.app.ui.batteryswap.swapsteps.ejectbatteryconfirmation.EjectBatteryConfirmationViewModel;

/**
 * The eject confirmation: its "battery is out" and "not out" buttons, and the view model their clicks reach.
 */
public abstract class FragmentEjectBatteryConfirmationBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final Button notEjectedButton;

  /**
   * Set through setVm and null until then. While it is null, the concrete class ignores button
   * taps.
   */
  public EjectBatteryConfirmationViewModel mVm;

  protected FragmentEjectBatteryConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton,
      Button notEjectedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.notEjectedButton = notEjectedButton;
  }

  public abstract void setVm(EjectBatteryConfirmationViewModel vm);

  public EjectBatteryConfirmationViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
   */
  public static FragmentEjectBatteryConfirmationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentEjectBatteryConfirmationBinding>inflateInternal(inflater, R.layout.fragment_eject_battery_confirmation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEjectBatteryConfirmationBinding bind(View view) {
    return (FragmentEjectBatteryConfirmationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_eject_battery_confirmation);
  }
}
