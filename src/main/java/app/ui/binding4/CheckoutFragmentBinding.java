/*
 * Declares the view handles and the bound CheckoutViewModel for the checkout screen layout, and
 * leaves the binding logic to a concrete subclass. The static inflate methods build the layout and
 * return its binding. The view references are fixed once, in the constructor.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.unpaidinvoice.presentation.checkout.CheckoutViewModel;

import app.featureflags2.LayoutIds;

public abstract class CheckoutFragmentBinding extends ViewDataBinding {

    /**
     * Set through setViewModel. The subclass reads it when executing bindings and when forwarding
     * clicks, so it may be null until a model is bound.
     */
    public CheckoutViewModel viewModel;

    public final ConstraintLayout contentLayout;

    public final TextView statusText;

    public final ImageView icon;

    public final ItemBaseBinding paymentMethodWidget;

    public final ProgressBar progressBar;

    public final ConstraintLayout summaryLayout;

    public final ConstraintLayout detailsLayout;

    public final OctopusButtonPrimary submitButton;

    public final TextView labelText;

    public final TextView amountText;

    public final TextView valueText;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * viewCount is the number of observable objects the concrete binding tracks. The parameters
     * arrive in the subclass's slot order, and some are stored under names that differ from the
     * parameter names: octsSubtitle fills amountText and octsTextStatus fills statusText.
     */
    public CheckoutFragmentBinding(
            Object obj,
            View root,
            int viewCount,
            ImageView hlIcon,
            ItemBaseBinding hlPaymentMethodWidget,
            TextView hlTitleText,
            TextView hlSubtitleText,
            ConstraintLayout hlContentLayout,
            ConstraintLayout hlSummaryLayout,
            OctopusButtonPrimary octpsButton,
            TextView octsSubtitle,
            ConstraintLayout hlDetailsLayout,
            ProgressBar pbLoading,
            TextView octsLabel,
            TextView octsTextValue,
            TextView octsTextStatus
    ) {
        super(obj, root, viewCount);
        this.icon = hlIcon;
        this.paymentMethodWidget = hlPaymentMethodWidget;
        this.titleText = hlTitleText;
        this.subtitleText = hlSubtitleText;
        this.contentLayout = hlContentLayout;
        this.summaryLayout = hlSummaryLayout;
        this.submitButton = octpsButton;
        this.amountText = octsSubtitle;
        this.detailsLayout = hlDetailsLayout;
        this.progressBar = pbLoading;
        this.labelText = octsLabel;
        this.valueText = octsTextValue;
        this.statusText = octsTextStatus;
    }

    /**
     * Implementations must store the model and schedule a rebind so the views pick up its values.
     */
    public abstract void setViewModel(CheckoutViewModel viewModel);

    public static CheckoutFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the application-wide default DataBindingComponent to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckoutFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component) {
        // inflateInternal inflates layout_checkout and creates its binding. With attachToRoot
        // false, the parent only supplies layout parameters.
        return ViewDataBinding.inflateInternal(
                inflater,
                LayoutIds.layout_checkout,
                root,
                attachToRoot,
                component);
    }
}
