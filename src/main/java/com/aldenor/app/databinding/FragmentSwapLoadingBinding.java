/*
 * Abstract binding base for the swap loading layout. It holds the message text view and the view
 * model, with an inflate factory for fragment_swap_loading that uses the default component. The
 * subclass fills the view field and implements setVm.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.loading.SwapLoadingViewModel;

/** The swap's loading screen: its message line and the view model it reads. */
public abstract class FragmentSwapLoadingBinding extends ViewDataBinding {
  public final TextView swapLoadingMessage;

  /**
   * Set by the subclass's setVm; its message field feeds swapLoadingMessage.
   */
  public SwapLoadingViewModel mVm;

  protected FragmentSwapLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView swapLoadingMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swapLoadingMessage = swapLoadingMessage;
  }

  public abstract void setVm(SwapLoadingViewModel vm);

  public SwapLoadingViewModel getVm() {
    return mVm;
  }

  public static FragmentSwapLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSwapLoadingBinding>inflateInternal(inflater, R.layout.fragment_swap_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
