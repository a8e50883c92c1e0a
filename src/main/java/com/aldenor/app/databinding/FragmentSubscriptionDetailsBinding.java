/*
 * Abstract base for the subscription details binding. It holds the five views located by the
 * concrete subclass and the current view model, and offers inflate and bind factories. The view
 * fields are set only in the constructor, and setVm is left to the subclass, which also triggers
 * the rebind. Both factories pass the default DataBindingComponent and
 * fragment_subscription_details, so callers see only this base type.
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
import com.aldenor.app.ui.subscriptiondetails.details.SubscriptionDetailsViewModel;

/** The subscription details: its name, price and renewal lines, the payment and cancel buttons, and their view model. */
public abstract class FragmentSubscriptionDetailsBinding extends ViewDataBinding {
  public final Button subscriptionCancelButton;

  public final TextView subscriptionDetails;

  public final Button subscriptionPaymentButton;

  public final TextView subscriptionPrice;

  public final TextView subscriptionRenewal;

  /**
   * Written by the subclass's setVm, and read by getVm, by text binding and by clicks.
   */
  public SubscriptionDetailsViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, passed unchanged to
   * ViewDataBinding.
   */
  protected FragmentSubscriptionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button subscriptionCancelButton,
      TextView subscriptionDetails,
      Button subscriptionPaymentButton,
      TextView subscriptionPrice,
      TextView subscriptionRenewal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionCancelButton = subscriptionCancelButton;
    this.subscriptionDetails = subscriptionDetails;
    this.subscriptionPaymentButton = subscriptionPaymentButton;
    this.subscriptionPrice = subscriptionPrice;
    this.subscriptionRenewal = subscriptionRenewal;
  }

  public abstract void setVm(SubscriptionDetailsViewModel vm);

  public SubscriptionDetailsViewModel getVm() {
    return mVm;
  }

  public static FragmentSubscriptionDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the view is inflated but not added to root; root still supplies
    // the layout params.
    return ViewDataBinding.<FragmentSubscriptionDetailsBinding>inflateInternal(inflater, R.layout.fragment_subscription_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSubscriptionDetailsBinding bind(View view) {
    // The view passed in must be the root inflated from fragment_subscription_details.
    return (FragmentSubscriptionDetailsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_subscription_details);
  }
}
