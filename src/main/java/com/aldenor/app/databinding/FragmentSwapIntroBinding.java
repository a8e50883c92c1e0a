/*
 * Abstract binding base for the swap intro layout. It holds the two buttons and the view model,
 * and offers inflate and bind for fragment_swap_intro with the default component. The concrete
 * subclass fills the fields through this constructor and implements setVm.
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
import com.aldenor.app.ui.batteryswap.onboarding.intro.SwapIntroViewModel;

/**
 * The swap introduction: its "how it works" and close buttons, and the view model their clicks reach.
 */
public abstract class FragmentSwapIntroBinding extends ViewDataBinding {
  public final Button howItWorksButton;

  public final Button closeButton;

  /**
   * Assigned by the subclass's setVm and read on every click.
   */
  public SwapIntroViewModel mVm;

  /**
   * The button order here must match the order in which the subclass passes its mapped views.
   */
  protected FragmentSwapIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button howItWorksButton,
      Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.howItWorksButton = howItWorksButton;
    this.closeButton = closeButton;
  }

  public abstract void setVm(SwapIntroViewModel vm);

  public SwapIntroViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, the inflated view is returned without being added to root.
   */
  public static FragmentSwapIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSwapIntroBinding>inflateInternal(inflater, R.layout.fragment_swap_intro, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSwapIntroBinding bind(View view) {
    return (FragmentSwapIntroBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_swap_intro);
  }
}
