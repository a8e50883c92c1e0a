/*
 * Base binding for the pod pre-scan layout. It holds the four buttons as public final fields set
 * once by the constructor, the view model that a subclass stores in setViewModel, and static
 * inflate and bind factories for R.layout.fragment_pod_pre_scan that use the default binding
 * component.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.swapsteps.podprescan.PodPreScanViewModel;

/**
 * The step before the pod scan: scan, the hosts around, help and support, and the view model their clicks reach.
 */
public abstract class FragmentPodPreScanBinding extends ViewDataBinding {
  public final Button scanButton;

  public final Button hostsButton;

  public final Button helpButton;

  public final Button supportButton;

  /**
   * Public and written by the subclass's setViewModel. getViewModel returns it unchanged, and it
   * is null until set.
   */
  public PodPreScanViewModel mViewModel;

  /**
   * The button order here is the order in which the subclass passes its binding slots 1 to 4.
   */
  protected FragmentPodPreScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button scanButton,
      Button hostsButton,
      Button helpButton,
      Button supportButton) {
    // _localFieldCount tells the base class how many observed slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.scanButton = scanButton;
    this.hostsButton = hostsButton;
    this.helpButton = helpButton;
    this.supportButton = supportButton;
  }

  public abstract void setViewModel(PodPreScanViewModel viewModel);

  public PodPreScanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The factory goes through the default component, so subclass lookup is the same as for bind.
   */
  public static FragmentPodPreScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPodPreScanBinding>inflateInternal(inflater, R.layout.fragment_pod_pre_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPodPreScanBinding bind(View view) {
    return (FragmentPodPreScanBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_pod_pre_scan);
  }
}
