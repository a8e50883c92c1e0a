/*
 * Declares the checkout screen's binding surface: the title and price text views, the payment
 * method and pay buttons, and a view model slot that the subclass's setVm fills. It also provides
 * inflate and bind entry points for fragment_packages_checkout.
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
import com.aldenor.app.ui.shop.packages.checkout.PackagesCheckoutViewModel;

/** The checkout: the package's title and price, the payment method and pay buttons, and their view model. */
public abstract class FragmentPackagesCheckoutBinding extends ViewDataBinding {
  public final TextView checkoutTitle;

  public final TextView checkoutPrice;

  public final Button checkoutPaymentMethodButton;

  public final Button checkoutPayButton;

  /**
   * Public; getVm returns it, and it is null until setVm has run.
   */
  public PackagesCheckoutViewModel mVm;

  protected FragmentPackagesCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView checkoutTitle,
      TextView checkoutPrice,
      Button checkoutPaymentMethodButton,
      Button checkoutPayButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutTitle = checkoutTitle;
    this.checkoutPrice = checkoutPrice;
    this.checkoutPaymentMethodButton = checkoutPaymentMethodButton;
    this.checkoutPayButton = checkoutPayButton;
  }

  public abstract void setVm(PackagesCheckoutViewModel vm);

  public PackagesCheckoutViewModel getVm() {
    return mVm;
  }

  public static FragmentPackagesCheckoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component. With attachToRoot false, the root only supplies
    // layout parameters and the new view is not added to it.
    return ViewDataBinding.<FragmentPackagesCheckoutBinding>inflateInternal(inflater, R.layout.fragment_packages_checkout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPackagesCheckoutBinding bind(View view) {
    // Binds an already inflated view tree with the default component and casts the result to this
    // type.
    return (FragmentPackagesCheckoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_packages_checkout);
  }
}
