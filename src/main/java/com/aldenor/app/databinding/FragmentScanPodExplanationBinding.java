/*
 * Base binding for the scan pod explanation layout. It holds five buttons as public final fields
 * assigned once by the constructor, a ScanPodExplanationViewModel slot that subclasses set through
 * setVm, and static inflate and bind factories that use the default binding component with
 * R.layout.fragment_scan_pod_explanation.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.podscan.ScanPodExplanationViewModel;

/**
 * How to scan the pod: scan, the hosts around, help, support and cancel, and the view model their clicks reach.
 */
public abstract class FragmentScanPodExplanationBinding extends ViewDataBinding {
  public final Button scanButton;

  public final Button hostsButton;

  public final Button helpButton;

  public final Button supportButton;

  public final Button cancelButton;

  /**
   * Public and written by the subclass's setVm. getVm returns it unchanged, and it is null until
   * set.
   */
  public ScanPodExplanationViewModel mVm;

  /**
   * The button order here is the order in which a subclass must pass its views.
   */
  protected FragmentScanPodExplanationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button scanButton,
      Button hostsButton,
      Button helpButton,
      Button supportButton,
      Button cancelButton) {
    // _localFieldCount tells the base class how many observed slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.scanButton = scanButton;
    this.hostsButton = hostsButton;
    this.helpButton = helpButton;
    this.supportButton = supportButton;
    this.cancelButton = cancelButton;
  }

  public abstract void setVm(ScanPodExplanationViewModel vm);

  public ScanPodExplanationViewModel getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is false, the inflated view is not added to root, and the caller attaches
   * it.
   */
  public static FragmentScanPodExplanationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentScanPodExplanationBinding>inflateInternal(inflater, R.layout.fragment_scan_pod_explanation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that was inflated from this layout, and casts the result to this type.
   */
  public static FragmentScanPodExplanationBinding bind(View view) {
    return (FragmentScanPodExplanationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_scan_pod_explanation);
  }
}
