/*
 * Declares the typed view of the vehicle damage layout: the back and send buttons, the
 * FlexboxLayout chips container, and the VehicleTorreTixViewModel that the concrete binding calls
 * on clicks. inflate builds the views from fragment_vehicle_torre_tix, and bind wraps views
 * already inflated from it. Both use ViewDataBinding's default component.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.issuereport.vehicledamage.VehicleTorreTixViewModel;
import com.google.android.flexbox.FlexboxLayout;

/** The issue report's damage form: back, the damage type chips and send, and the view model the clicks reach. */
public abstract class FragmentVehicleTorreTixBinding extends ViewDataBinding {
  public final ImageButton backButton;

  /**
   * It is exposed only as a field. No click callback or binding step in the concrete binding
   * refers to it.
   */
  public final FlexboxLayout chipsLayout;

  public final Button sendButton;

  public VehicleTorreTixViewModel mVm;

  protected FragmentVehicleTorreTixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton,
      FlexboxLayout chipsLayout,
      Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.chipsLayout = chipsLayout;
    this.sendButton = sendButton;
  }

  /**
   * Implementations store the model in mVm and schedule a rebind. Clicks read mVm when they
   * happen.
   */
  public abstract void setVm(VehicleTorreTixViewModel vm);

  public VehicleTorreTixViewModel getVm() {
    return mVm;
  }

  public static FragmentVehicleTorreTixBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentVehicleTorreTixBinding>inflateInternal(inflater, R.layout.fragment_vehicle_torre_tix, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVehicleTorreTixBinding bind(View view) {
    return (FragmentVehicleTorreTixBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_vehicle_torre_tix);
  }
}
