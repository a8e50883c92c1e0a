/*
 * Connects the checkout layout to a CheckoutViewModel and to the model's payment method component.
 * onFieldChange and its helpers turn observable changes into bits in mDirtyFlags and a rebind is
 * requested; executeBindings later reads and clears the flags and updates only the views whose
 * bits are set. This binding owns the included payment method binding, which is invalidated,
 * checked for pending work and executed together with it. Taps on the icon and the submit button
 * reach onClick with their source ids and are passed on to the view model.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.PaymentMethodWidgetViewModel;
import app.payment.ui.PaymentViewsKt;
import callback.ClickCallbackAdapter;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.unpaidinvoice.presentation.checkout.CheckoutViewModel;
import com.aldenor.app.BR;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;

public class CheckoutFragmentBindingImpl extends CheckoutFragmentBinding implements ClickCallbackAdapter.ClickCallback {

    /**
     * Records that the root view (slot 0) holds one included layout, whose binding goes into slot
     * 7 of the mapped view array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views found by id and the slots they fill, 8 to 13. The other slots are filled
     * from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(
                0,
                new String[]{
                        "layout_payment_method_widget"
                },
                new int[]{
                        7
                },
                new int[]{
                        LayoutIds.layout_payment_method_widget
                }
        );
        sViewsWithIds.put(
                ViewIds.contentLayout,
                8
        );
        sViewsWithIds.put(
                ViewIds.subtitleText,
                9
        );
        sViewsWithIds.put(
                ViewIds.titleText,
                10
        );
        sViewsWithIds.put(
                ViewIds.labelText,
                11
        );
        sViewsWithIds.put(
                ViewIds.progressBar,
                12
        );
        sViewsWithIds.put(
                ViewIds.valueText,
                13
        );
    }

    // Bit flags of the bindings that still have to be executed.
    public long mDirtyFlags;
    /**
     * Root view of the layout, taken from slot 0 of the mapped array.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Each listener carries a source id, 2 for submit and 1 for the icon, which onClick uses to
     * tell them apart.
     */
    public final View.OnClickListener submitClickListener;
    public final View.OnClickListener iconClickListener;

    public CheckoutFragmentBindingImpl(DataBindingComponent sComponentRef, View root) {
        // Collects 14 views from the inflated hierarchy into an array indexed by slot, using the
        // include and id tables above.
        this(sComponentRef, root, ViewDataBinding.mapBindings(sComponentRef, root, 14, sIncludes, sViewsWithIds));
    }

    public CheckoutFragmentBindingImpl(DataBindingComponent obj, View view, Object[] objArr) {
        // The 3 is the number of observed fields: 0 for the payment method component, 1 for the
        // view model and 2 for the included widget binding.
        super(obj, view, 3, (ImageView) objArr[1], (ItemBaseBinding) objArr[7], (TextView) objArr[10], (TextView) objArr[9], (ConstraintLayout) objArr[8], (ConstraintLayout) objArr[4], (OctopusButtonPrimary) objArr[6], (TextView) objArr[5], (ConstraintLayout) objArr[3], (ProgressBar) objArr[12], (TextView) objArr[11], (TextView) objArr[13], (TextView) objArr[2]);
        this.mDirtyFlags = -1;
        this.icon.setTag(null);
        // Registers the included binding as a child so it follows this binding's lifecycle.
        setContainedBinding(this.paymentMethodWidget);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.summaryLayout.setTag(null);
        this.submitButton.setTag(null);
        this.amountText.setTag(null);
        this.detailsLayout.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        this.submitClickListener = new ClickCallbackAdapter(this, 2);
        this.iconClickListener = new ClickCallbackAdapter(this, 1);
        // Sets the full-rebind bit, so the first executeBindings installs the click listeners and
        // fills every view.
        invalidateAll();
    }

    @Override
    public void setViewModel(CheckoutViewModel viewModel) {
        // Observes the new model under local field id 1, so its property changes come back through
        // onFieldChange. A model previously registered under that id is released.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 means the whole model changed. Every mask in executeBindings that reads the
            // model includes it.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Only the viewModel variable is known here. Returning false tells the caller the id was
        // not handled.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((CheckoutViewModel) obj);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // The local field id is the one that was given to updateRegistration, so it decides how
        // obj is cast.
        if (localFieldId == 0) {
            return onSummaryChanged((PaymentMethodWidgetViewModel) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onViewModelChanged((CheckoutViewModel) obj, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onPaymentWidgetChanged((ItemBaseBinding) obj, fieldId);
    }

    /**
     * Only a whole-object change of the component is handled. It sets bit 1, which makes
     * executeBindings pass the component to the included widget again.
     */
    public final boolean onSummaryChanged(PaymentMethodWidgetViewModel viewModel, int viewId) {
        if (viewId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Maps each model property to its own bit: invoiceDetail to 8, isLoading to 16, cost to 32,
     * and a whole-object change to 2. Any other property is reported as not handled.
     */
    public final boolean onViewModelChanged(CheckoutViewModel viewModel, int viewId) {
        if (viewId != BR._all) {
            if (viewId != BR.invoiceDetail) {
                if (viewId == BR.isLoading) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16;
                    }
                    return true;
                }
                if (viewId == BR.cost) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32;
                    }
                    return true;
                }
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onPaymentWidgetChanged(ItemBaseBinding viewHolder, int viewId) {
        if (viewId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 64 alone stands for a full rebind and every
            // mask in executeBindings contains it.
            this.mDirtyFlags = 64;
        }
        // The included binding is invalidated as well, so its views are rebuilt along with these.
        this.paymentMethodWidget.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included widget also counts, so the rebind is not finished until
        // both bindings are bound.
        return this.paymentMethodWidget.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        long flags;
        String status;
        PaymentMethodWidgetViewModel paymentMethodWidgetViewModel;
        String amount;
        boolean loading;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock. Changes that arrive while the views
            // are updated set new bits and schedule another pass instead of being lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CheckoutViewModel viewModel = this.viewModel;
        // 123 is every bit except 4 (64, 32, 16, 8, 2, 1). When none of them is set, the model is
        // not read at all.
        if ((123 & flags) != 0) {
            // 74 is 64, 8 and 2: a full rebind, a new model or an invoiceDetail change. A null
            // model gives null text.
            if ((flags & 74) == 0 || viewModel == null) {
                status = null;
            } else {
                status = viewModel.getInvoiceDetail();
            }
            // 67 is 64, 2 and 1, so the component is read again whenever the model or the
            // component itself changed.
            if ((flags & 67) != 0) {
                if (viewModel != null) {
                    paymentMethodWidgetViewModel = viewModel.getPaymentMethodComponent();
                } else {
                    paymentMethodWidgetViewModel = null;
                }
                // Observes the current component under local field id 0. Passing null releases the
                // previous one.
                updateRegistration(0, paymentMethodWidgetViewModel);
            } else {
                paymentMethodWidgetViewModel = null;
            }
            // 98 is 64, 32 and 2. For example, a cost change sets only bit 32, so flags is 32,
            // only this value is read, and only amountText is updated below.
            if ((flags & 98) == 0 || viewModel == null) {
                amount = null;
            } else {
                amount = viewModel.getCost();
            }
            // 82 is 64, 16 and 2. loading is false when no model is bound.
            loading = (flags & 82) != 0 && viewModel != null && viewModel.isLoading();
        } else {
            status = null;
            paymentMethodWidgetViewModel = null;
            amount = null;
            loading = false;
        }
        // Listeners are installed only on a full rebind, which the constructor's invalidateAll
        // ensures happens first.
        if ((flags & 64) != 0) {
            this.icon.setOnClickListener(this.iconClickListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
        if ((67 & flags) != 0) {
            this.paymentMethodWidget.setViewModel(paymentMethodWidgetViewModel);
        }
        // Both layouts receive the same loading value. The two view helpers decide which one is
        // shown.
        if ((flags & 82) != 0) {
            PaymentViewsKt.setInvisible(this.summaryLayout, loading);
            PaymentViewsKt.setViewVisible(this.detailsLayout, loading);
        }
        if ((98 & flags) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amount);
        }
        if ((flags & 74) != 0) {
            TextViewBindingAdapter.setText(this.statusText, status);
        }
        // Runs the included binding's pending updates in the same pass, after it received its
        // model above.
        ViewDataBinding.executeBindingsOn(this.paymentMethodWidget);
    }

    @Override // callback.ClickCallbackAdapter.ClickCallback
    public final void onClick(int sourceId, View view) {
        // Source 1 is the icon listener and source 2 the submit button. Clicks made while no model
        // is bound are ignored.
        if (sourceId == 1) {
            CheckoutViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.navigateBack();
            }
            return;
        }
        if (sourceId == 2) {
            CheckoutViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.payUnpaidInvoice();
            }
        }
    }
}
