/*
 * Abstract binding base for the swap completed layout. It keeps the done button, the message text
 * and the view model, and offers inflate and bind factories that use the default component and
 * fragment_swap_completed. setVm is abstract, so the concrete class decides how a new model
 * reaches the views.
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
import com.aldenor.app.ui.batteryswap.swapcompleated.SwapCompletedViewModel;

/** The swap completed screen: its message, its done button, and the view model they are bound to. */
public abstract class FragmentSwapCompletedBinding extends ViewDataBinding {
  public final Button doneButton;

  public final TextView messageText;

  /**
   * Set through the subclass's setVm; the message and the done click both read it.
   */
  public SwapCompletedViewModel mVm;

  protected FragmentSwapCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button doneButton,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.messageText = messageText;
  }

  public abstract void setVm(SwapCompletedViewModel vm);

  public SwapCompletedViewModel getVm() {
    return mVm;
  }

  /**
   * Returns the layout's concrete binding through ViewDataBinding, typed as this base class.
   */
  public static FragmentSwapCompletedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSwapCompletedBinding>inflateInternal(inflater, R.layout.fragment_swap_completed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSwapCompletedBinding bind(View view) {
    return (FragmentSwapCompletedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_swap_completed);
  }
}
