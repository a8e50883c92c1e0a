/*
 * Gives typed access to the two buttons of the park_well_fragment layout and holds the
 * ParkWellViewModel their clicks go to. inflate builds the views from that layout, and bind
 * attaches to a view tree already inflated from it. In both cases the instance returned has
 * closeButton and parkedButton filled.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.map.freeswapride.gallaro.ParkWellViewModel;

/** The swap's park well reminder: its parked and close buttons, and the view model their clicks reach. */
public abstract class ParkWellFragmentBinding extends ViewDataBinding {
  public final Button closeButton;

  public final Button parkedButton;

  /**
   * Null until setVm is called; the click handlers read it each time a button is pressed.
   */
  public ParkWellViewModel mVm;

  protected ParkWellFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      Button parkedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.parkedButton = parkedButton;
  }

  public abstract void setVm(ParkWellViewModel vm);

  public ParkWellViewModel getVm() {
    return mVm;
  }

  public static ParkWellFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ParkWellFragmentBinding>inflateInternal(inflater, R.layout.park_well_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ParkWellFragmentBinding bind(View view) {
    return (ParkWellFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.park_well_fragment);
  }
}
