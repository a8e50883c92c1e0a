/*
 * Declares the typed handle for the loyalty intro layout. The close and start buttons are final
 * fields, and there are two variables, a background Drawable and a LoyaltyIntroViewModel. The
 * concrete subclass implements their abstract setters, and the getters return the stored fields.
 * inflate and bind both use the default binding component and the fixed fragment_loyalty_intro
 * layout.
 */
package com.aldenor.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.loyalty.intro.LoyaltyIntroViewModel;

/** The loyalty program's intro: its background, the start and close buttons, and their view model. */
public abstract class FragmentLoyaltyIntroBinding extends ViewDataBinding {
  public final Button loyaltyIntroCloseButton;

  public final Button loyaltyIntroStartButton;

  /**
   * Set through setBackground so the change is flagged for the next rebind; getBackground just
   * returns the field.
   */
  public Drawable mBackground;

  public LoyaltyIntroViewModel mViewModel;

  protected FragmentLoyaltyIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loyaltyIntroCloseButton,
      Button loyaltyIntroStartButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loyaltyIntroCloseButton = loyaltyIntroCloseButton;
    this.loyaltyIntroStartButton = loyaltyIntroStartButton;
  }

  public abstract void setBackground(Drawable background);

  public Drawable getBackground() {
    return mBackground;
  }

  public abstract void setViewModel(LoyaltyIntroViewModel viewModel);

  public LoyaltyIntroViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  public static FragmentLoyaltyIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoyaltyIntroBinding>inflateInternal(inflater, R.layout.fragment_loyalty_intro, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoyaltyIntroBinding bind(View view) {
    return (FragmentLoyaltyIntroBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_loyalty_intro);
  }
}
