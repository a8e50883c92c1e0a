/*
 * Declares the typed view of the no battery error layout: the OK button, the vehicle text line,
 * and the SwapRentalViewModel that supplies the vehicle and handles OK. inflate builds the views
 * and the binding from the layout, and bind wraps views already inflated from it.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.map.freeswapride.gallaro.SwapRentalViewModel;

/** The swap rental's no battery error: the vehicle's line, the OK button, and their view model. */
public abstract class FreeSwapNoBatteryErrorFragmentBinding extends ViewDataBinding {
  public final Button okButton;

  /**
   * The concrete binding fills this from the view model's vehicle id through a string resource and
   * redraws it whenever that id changes.
   */
  public final TextView vehicleText;

  public SwapRentalViewModel mVm;

  protected FreeSwapNoBatteryErrorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button okButton,
      TextView vehicleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.vehicleText = vehicleText;
  }

  /**
   * Implementations store the model in mVm and schedule a rebind, which also rereads the vehicle
   * id.
   */
  public abstract void setVm(SwapRentalViewModel vm);

  public SwapRentalViewModel getVm() {
    return mVm;
  }

  public static FreeSwapNoBatteryErrorFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FreeSwapNoBatteryErrorFragmentBinding>inflateInternal(inflater, R.layout.free_swap_no_battery_error_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FreeSwapNoBatteryErrorFragmentBinding bind(View view) {
    return (FreeSwapNoBatteryErrorFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.free_swap_no_battery_error_fragment);
  }
}
