/*
 * Gives typed access to the close and eject again buttons of the pod_re_ejection_fragment layout
 * and holds the PodBatteryReEjectViewModel their clicks go to. inflate builds the views from that
 * layout, and bind attaches to views already inflated from it. Either way, the returned instance
 * has both button fields set.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.podscan.reejection.PodBatteryReEjectViewModel;

/** The pod battery re-ejection screen: its eject again and close buttons, and the view model their clicks reach. */
public abstract class PodReEjectionFragmentBinding extends ViewDataBinding {
  public final Button closeButton;

  public final Button ejectAgainButton;

  /**
   * Null until setVm runs; the click handlers look it up on every press, so clicks before then do
   * nothing.
   */
  public PodBatteryReEjectViewModel mVm;

  protected PodReEjectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      Button ejectAgainButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.ejectAgainButton = ejectAgainButton;
  }

  public abstract void setVm(PodBatteryReEjectViewModel vm);

  public PodBatteryReEjectViewModel getVm() {
    return mVm;
  }

  public static PodReEjectionFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PodReEjectionFragmentBinding>inflateInternal(inflater, R.layout.pod_re_ejection_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PodReEjectionFragmentBinding bind(View view) {
    return (PodReEjectionFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pod_re_ejection_fragment);
  }
}
