/*
 * Declares the binding for the layout shown when a battery was not ejected. It keeps the help and
 * close buttons as fields and the view model their clicks reach in mVm. inflate builds views and
 * binding together, and bind attaches to a view already inflated from the same layout. setVm is
 * implemented by the concrete class.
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
import com.aldenor.app.ui.batteryswap.swapsteps.failtoeject.EjectBatteryFailsViewModel;

/**
 * The battery that did not come out: its help and close buttons, and the view model their clicks reach.
 */
public abstract class FragmentEjectBatteryFailsBinding extends ViewDataBinding {
  public final Button helpButton;

  public final Button closeButton;

  /**
   * Assigned by setVm. It stays null until then, and clicks do nothing while it is null.
   */
  public EjectBatteryFailsViewModel mVm;

  protected FragmentEjectBatteryFailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button helpButton,
      Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpButton = helpButton;
    this.closeButton = closeButton;
  }

  public abstract void setVm(EjectBatteryFailsViewModel vm);

  public EjectBatteryFailsViewModel getVm() {
    return mVm;
  }

  public static FragmentEjectBatteryFailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentEjectBatteryFailsBinding>inflateInternal(inflater, R.layout.fragment_eject_battery_fails, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_eject_battery_fails for this binding to attach.
   */
  public static FragmentEjectBatteryFailsBinding bind(View view) {
    return (FragmentEjectBatteryFailsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_eject_battery_fails);
  }
}
