/*
 * Concrete binding for an order action panel driven by a ButtonScreenModel. It keeps two buttons'
 * enabled and loading state in step with the model's loading flag, and shows the payment detail's
 * text and brand image. Setters and model notifications set bits in mDirtyFlags. executeBindings
 * takes the bits under a lock, reads only the model values those bits require, and applies them.
 * Button clicks route through two ClickCallback ids back into the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ImageBindings;
import callback.ClickCallback;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import payment.PaymentDetail;
import screen.ButtonScreenModel;

public class OrderActionBindingImpl extends ActionButtonsBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Title and message are found by id in slots 5 and 6. The other five views, including the
        // root container in slot 0, are found by binding tag, giving seven slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title, 5);
        sViewsWithIds.put(ViewIds.message, 6);
    }
    // flag bits: 0x1 viewModel, 0x2 paymentDetail, 0x4 loading, 0x8 initial bind
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    public OrderActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public OrderActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for the view model.
        super(bindingComponent, root, 1
            , (com.aldenor.octopus.widget.button.OctopusButtonSecondary) bindings[3]
            , (com.aldenor.octopus.widget.button.OctopusButtonPrimary) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tags used to locate these five views. The title and message, found by
        // id, are left as they are.
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        this.container.setTag(null);
        this.bodyText.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the initial-bind bit and is included in every mask below, so invalidation
                // reapplies all values and reattaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((ButtonScreenModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(ButtonScreenModel ViewModel) {
        // Observing the model lets its paymentDetail and loading notifications reach
        // onChangeViewModel through slot 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: not loading, so both buttons end up
        // enabled, plus a null payment detail and a null brand.
        boolean viewModelIsLoading = false;
        ButtonScreenModel viewModel = this.viewModel;
        PaymentDetail.Brand viewModelPaymentDetailBrand = null;
        PaymentDetail viewModelPaymentDetail = null;
        boolean viewModelIsLoadingJavaLangObjectNull = false;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd covers model (0x1), loading (0x4) and initial (0x8). A payment-detail-only
                // change (0x2) skips this read.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLoading()
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        // read !viewModel.isLoading()
                        viewModelIsLoadingJavaLangObjectNull = !viewModelIsLoading;
                }
                // 0xb covers model, paymentDetail and initial. The brand is read only from a
                // non-null detail, so a model without a detail yields two nulls.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPaymentDetail()
                            viewModelPaymentDetail = viewModel.getPaymentDetail();
                        }


                        if (viewModelPaymentDetail != null) {
                            // read viewModel.getPaymentDetail().getBrand()
                            viewModelPaymentDetailBrand = viewModelPaymentDetail.getBrand();
                        }
                }
        }
        // Listeners are attached only on the initial bind, and they read the current model on each
        // click.
        if ((dirtyFlags & 0x8L) != 0) {

            this.secondaryButton.setOnClickListener(mCallback1);
            this.primaryButton.setOnClickListener(mCallback2);
        }
        // Example: loading true disables both buttons and puts the primary into its loading state;
        // loading false re-enables both.
        if ((dirtyFlags & 0xdL) != 0) {

            this.secondaryButton.setEnabled(viewModelIsLoadingJavaLangObjectNull);
            this.primaryButton.setLoading(viewModelIsLoading);
            this.primaryButton.setEnabled(viewModelIsLoadingJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Both adapters receive null when there is no model or no payment detail.
            ImageBindings.setDetailText(this.bodyText, viewModelPaymentDetail);
            ImageBindings.setBrandImage(this.icon, viewModelPaymentDetailBrand);
        }
    }
    // callback impls
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 is the secondary button and id 2 the primary button. Each click is ignored while
        // the model is null.
        switch(sourceId) {
            case 1: {
                ButtonScreenModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSecondaryClicked();
                }
                break;
            }
            case 2: {
                ButtonScreenModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPrimaryClicked();
                }
                break;
            }
        }
    }
    public final boolean onChangeViewModel(ButtonScreenModel ViewModel, int fieldId) {
        // A whole-object change sets the model bit, which the masks treat as both loading and
        // payment detail being dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.paymentDetail) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ButtonScreenModel) object, fieldId);
        }
        return false;
    }

}
