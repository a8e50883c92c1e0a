/*
 * Base binding for a layout with a single loader view. It exposes that view and a mutable model
 * field, and subclasses decide in setModel how the model is stored and observed.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusLoader;
import com.aldenor.payment.braintree.PayPalPaymentViewModel;

public abstract class BraintreeBaseBinding extends ViewDataBinding {
    @NonNull
    public final OctopusLoader loader;

    public PayPalPaymentViewModel model;

    public BraintreeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, OctopusLoader loader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loader = loader;
    }

    public abstract void setModel(@Nullable PayPalPaymentViewModel viewModel);

}
