/*
 * Declares the typed handle for the loyalty program layout. It holds seven views as final fields
 * (five buttons, the step pager and an animation view) and one variable, a
 * LoyaltyProgramViewModel. The concrete subclass implements setVm and drives the buttons from the
 * view model, while getVm returns what setVm stored. inflate and bind both resolve the subclass
 * through the default binding component and the fixed fragment_loyalty_program layout.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.app.R;
import com.aldenor.app.ui.loyalty.program.LoyaltyProgramViewModel;

/** The loyalty program: its pager of steps and animation, the step, info, checkpoints and reset buttons, and their view model. */
public abstract class FragmentLoyaltyProgramBinding extends ViewDataBinding {
  public final Button loyaltyCheckpointsButton;

  public final Button loyaltyInfoButton;

  public final LottieAnimationView loyaltyLottie;

  public final Button loyaltyNextButton;

  public final ViewPager loyaltyPager;

  public final Button loyaltyPreviousButton;

  public final Button loyaltyResetButton;

  /**
   * Written by the subclass's setVm, which also flags the change for rebinding; assigning the
   * field directly skips that.
   */
  public LoyaltyProgramViewModel mVm;

  protected FragmentLoyaltyProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loyaltyCheckpointsButton,
      Button loyaltyInfoButton,
      LottieAnimationView loyaltyLottie,
      Button loyaltyNextButton,
      ViewPager loyaltyPager,
      Button loyaltyPreviousButton,
      Button loyaltyResetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loyaltyCheckpointsButton = loyaltyCheckpointsButton;
    this.loyaltyInfoButton = loyaltyInfoButton;
    this.loyaltyLottie = loyaltyLottie;
    this.loyaltyNextButton = loyaltyNextButton;
    this.loyaltyPager = loyaltyPager;
    this.loyaltyPreviousButton = loyaltyPreviousButton;
    this.loyaltyResetButton = loyaltyResetButton;
  }

  public abstract void setVm(LoyaltyProgramViewModel vm);

  public LoyaltyProgramViewModel getVm() {
    return mVm;
  }

  public static FragmentLoyaltyProgramBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoyaltyProgramBinding>inflateInternal(inflater, R.layout.fragment_loyalty_program, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view instead of inflating one, and casts the result to this type.
   */
  public static FragmentLoyaltyProgramBinding bind(View view) {
    return (FragmentLoyaltyProgramBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_loyalty_program);
  }
}
