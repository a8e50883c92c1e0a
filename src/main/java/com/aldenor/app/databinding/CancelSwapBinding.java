/*
 * Abstract binding for the cancel_swap layout, holding its cancel, help and support buttons and
 * the CancelSwapViewModel that a subclass routes their clicks to. inflate builds it from a
 * LayoutInflater and bind wraps a view that is already inflated, both through the default binding
 * component.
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
import com.aldenor.app.ui.batteryswap.cancel.CancelSwapViewModel;

/**
 * The swap being cancelled: its cancel, help and support buttons, and the view model their clicks reach.
 */
public abstract class CancelSwapBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button helpButton;

  public final Button supportButton;

  public CancelSwapViewModel mVm;

  protected CancelSwapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      Button helpButton,
      Button supportButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.helpButton = helpButton;
    this.supportButton = supportButton;
  }

  public abstract void setVm(CancelSwapViewModel vm);

  public CancelSwapViewModel getVm() {
    // null until setVm is called.
    return mVm;
  }

  public static CancelSwapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CancelSwapBinding>inflateInternal(inflater, R.layout.cancel_swap, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CancelSwapBinding bind(View view) {
    // ViewDataBinding.bind creates the binding for view by the cancel_swap layout id, and the
    // result is cast to this type.
    return (CancelSwapBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cancel_swap);
  }
}
