/*
 * Abstract binding base for the swap onboarding layout. It holds the close button and the view
 * model, and offers inflate and bind factories for fragment_swap_onboarding with the default
 * DataBindingComponent. setVm is abstract, and getVm returns whatever the subclass last stored.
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
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingViewModel;

/**
 * The swap how-to pages: the close button and the view model its click reaches (the fragment fills the pages).
 */
public abstract class FragmentSwapOnboardingBinding extends ViewDataBinding {
  public final Button closeButton;

  /**
   * Written only by the subclass's setVm; it is null until then.
   */
  public SwapOnboardingViewModel mVm;

  protected FragmentSwapOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
  }

  public abstract void setVm(SwapOnboardingViewModel vm);

  public SwapOnboardingViewModel getVm() {
    return mVm;
  }

  /**
   * Passes the default component, so binding adapters come from DataBindingUtil's global setting.
   */
  public static FragmentSwapOnboardingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSwapOnboardingBinding>inflateInternal(inflater, R.layout.fragment_swap_onboarding, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view already inflated from fragment_swap_onboarding and returns the binding for it.
   */
  public static FragmentSwapOnboardingBinding bind(View view) {
    return (FragmentSwapOnboardingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_swap_onboarding);
  }
}
