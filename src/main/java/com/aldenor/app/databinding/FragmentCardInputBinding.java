/*
 * Declares the binding for the card input layout: Stripe's CardInputWidget and the submit button
 * as fields, and the CardInputViewModel kept in mVm. inflate builds the views and the binding in
 * one step, and bind wraps a view already inflated from the same layout. setVm is left to the
 * concrete class, which marks the binding dirty and asks for a rebind.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aldenor.app.R;
import com.aldenor.app.ui.payment.cardinput.CardInputViewModel;
import com.stripe.android.view.CardInputWidget;

/** The card input: Stripe's card widget and the submit button, and their view model. */
public abstract class FragmentCardInputBinding extends ViewDataBinding {
  public final CardInputWidget cardInputWidget;

  public final Button ctaButton;

  /**
   * Written through setVm. getVm returns null until one is set.
   */
  public CardInputViewModel mVm;

  protected FragmentCardInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardInputWidget cardInputWidget,
      Button ctaButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardInputWidget = cardInputWidget;
    this.ctaButton = ctaButton;
  }

  public abstract void setVm(CardInputViewModel vm);

  public CardInputViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  public static FragmentCardInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentCardInputBinding>inflateInternal(inflater, R.layout.fragment_card_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCardInputBinding bind(View view) {
    return (FragmentCardInputBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_card_input);
  }
}
