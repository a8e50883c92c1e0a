/*
 * Gives typed access to the close, help and support buttons of the swap_aborted layout and holds
 * the SwapAbortedViewModel their clicks go to. inflate builds the views from that layout, and bind
 * attaches to views already inflated from it. Both return an instance with all three button fields
 * set.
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
import com.aldenor.app.ui.batteryswap.aborted.normalswap.SwapAbortedViewModel;

/**
 * The aborted swap: its close, help and support buttons, and the view model their clicks reach.
 */
public abstract class SwapAbortedBinding extends ViewDataBinding {
  public final Button closeButton;

  public final Button helpButton;

  public final Button supportButton;

  /**
   * Null until setVm runs; the handlers read it on each press, so presses before that are dropped.
   */
  public SwapAbortedViewModel mVm;

  protected SwapAbortedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      Button helpButton,
      Button supportButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.supportButton = supportButton;
  }

  public abstract void setVm(SwapAbortedViewModel vm);

  public SwapAbortedViewModel getVm() {
    return mVm;
  }

  public static SwapAbortedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SwapAbortedBinding>inflateInternal(inflater, R.layout.swap_aborted, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SwapAbortedBinding bind(View view) {
    return (SwapAbortedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.swap_aborted);
  }
}
