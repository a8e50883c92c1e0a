/*
 * Declares the typed handle for the loyalty reward layout. The close and program buttons and the
 * reward text are final fields, plus a LoyaltyRedeemViewModel variable set through the abstract
 * setVm and read back by getVm. inflate and bind use the default binding component with the fixed
 * fragment_loyalty_redeem layout, and return this abstract type.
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
import com.aldenor.app.ui.loyaltyredeem.redeem.LoyaltyRedeemViewModel;

/** The loyalty reward reached: its text, the program and close buttons, and their view model. */
public abstract class FragmentLoyaltyRedeemBinding extends ViewDataBinding {
  public final Button loyaltyRewardCloseButton;

  public final Button loyaltyRewardProgramButton;

  public final TextView loyaltyRewardText;

  /**
   * Stored by a subclass's setVm; getVm returns whatever was last stored, or null before anything
   * is.
   */
  public LoyaltyRedeemViewModel mVm;

  protected FragmentLoyaltyRedeemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loyaltyRewardCloseButton,
      Button loyaltyRewardProgramButton,
      TextView loyaltyRewardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loyaltyRewardCloseButton = loyaltyRewardCloseButton;
    this.loyaltyRewardProgramButton = loyaltyRewardProgramButton;
    this.loyaltyRewardText = loyaltyRewardText;
  }

  public abstract void setVm(LoyaltyRedeemViewModel vm);

  public LoyaltyRedeemViewModel getVm() {
    return mVm;
  }

  public static FragmentLoyaltyRedeemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoyaltyRedeemBinding>inflateInternal(inflater, R.layout.fragment_loyalty_redeem, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoyaltyRedeemBinding bind(View view) {
    return (FragmentLoyaltyRedeemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_loyalty_redeem);
  }
}
