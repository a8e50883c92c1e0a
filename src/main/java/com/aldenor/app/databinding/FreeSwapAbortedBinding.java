/*
 * Declares the typed view of the aborted free swap layout: its close and retry buttons and the
 * FreeSwapAbortedViewModel that the concrete binding calls when they are clicked. inflate creates
 * the views and the binding together, while bind attaches a binding to views of this layout that
 * are already inflated.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.aborted.freeswap.FreeSwapAbortedViewModel;

/** The aborted free swap: its retry and close buttons, and the view model their clicks reach. */
public abstract class FreeSwapAbortedBinding extends ViewDataBinding {
  public final Button closeButton;

  public final Button retryButton;

  public FreeSwapAbortedViewModel mVm;

  protected FreeSwapAbortedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      Button retryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.retryButton = retryButton;
  }

  /**
   * Implementations store the model in mVm and schedule a rebind. getVm returns that field, which
   * is null until set.
   */
  public abstract void setVm(FreeSwapAbortedViewModel vm);

  public FreeSwapAbortedViewModel getVm() {
    return mVm;
  }

  public static FreeSwapAbortedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FreeSwapAbortedBinding>inflateInternal(inflater, R.layout.free_swap_aborted, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FreeSwapAbortedBinding bind(View view) {
    return (FreeSwapAbortedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.free_swap_aborted);
  }
}
