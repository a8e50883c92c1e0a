/*
 * Binds a ButtonScreenModel to the inflated buttons layout. setViewModel registers the model, so
 * its property changes raise dirty bits through onFieldChange. executeBindings, which runs after
 * requestRebind, reads the model only for the bits that are set and updates the subtitle text and
 * the primary button's enabled state. The two click listeners are attached on the first full pass
 * and send taps through onClick by source id. The methods read and write mDirtyFlags only while
 * holding the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import payment.removal.ButtonScreenModel;
import payment3.PaymentDetail;

/**
 * The action buttons layout (res/layout/action_buttons.xml) bound to a ButtonScreenModel: the subtitle
 * names the payment method, the primary button deletes it (disabled while loading), the secondary one
 * closes the sheet.
 */
public class ActionButtonsBindingImpl extends ActionButtonsBinding implements ClickListener.ClickCallback {

    /**
     * There are no included layouts. The three views below have ids but no bindings and sit at
     * indices 4 to 6 of the mapped views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.bodyText, 6);
    }
    /**
     * Listeners for the primary and secondary buttons; their source ids 1 and 2 pick the branch in
     * onClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // flag 0 (0x1L): viewModel
    // flag 1 (0x2L): viewModel.paymentDetail
    // flag 2 (0x4L): viewModel.loading
    // flag 3 (0x8L): null
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActionButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the seven views, indices 0 to 6, that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActionButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 is the view model.
        super(bindingComponent, root, 1
            , (com.aldenor.octopus.widget.button.OctopusButtonSecondary) bindings[3]
            , (com.aldenor.octopus.widget.button.OctopusButtonPrimary) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            );
        this.container.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, but the masks 0xb and 0xd both include it. So the next pass
                // refreshes the subtitle and the enabled state and also sets the click listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ButtonScreenModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ButtonScreenModel ViewModel) {
        // Registration slot 0 sends the model's property changes to onFieldChange as localFieldId
        // 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ButtonScreenModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ButtonScreenModel ViewModel, int fieldId) {
        // BR._all sets flag 0, which refreshes both views. paymentDetail (flag 1) affects only the
        // subtitle, and loading (flag 2) only the button. Returning true asks for a rebind.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ButtonScreenModel viewModel = this.viewModel;
        PaymentDetail viewModelPaymentDetail = null;
        java.lang.String viewModelPaymentDetailName = null;
        boolean viewModelLoading = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb covers flags 0, 1 and 3. A change of loading alone (0x4 & 0xb = 0) skips reading
            // the name.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.paymentDetail
                    viewModelPaymentDetail = viewModel.getPaymentDetail();
                }
                // A null model or payment detail leaves the name null, and null is set as the
                // subtitle.
                if (viewModelPaymentDetail != null) {
                    // read viewModel.paymentDetail.name
                    viewModelPaymentDetailName = viewModelPaymentDetail.getName();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // A null model leaves loading false, so the button stays enabled.
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.isLoading();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners are set only on a full pass (flag 3), so a model change doesn't attach
            // them again.
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.primaryButton.setEnabled(!viewModelLoading);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelPaymentDetailName);
        }
    }
    // callback impls
    public final void onClick(int sourceId , View callbackArg_0) {
        // A tap does nothing when no model is bound.
        switch(sourceId) {
            case 1: {
                ButtonScreenModel viewModel = this.viewModel;
                if ((viewModel) != (null)) {
                    viewModel.deletePaymentMethod();
                }
                break;
            }
            case 2: {
                ButtonScreenModel viewModel = this.viewModel;
                if ((viewModel) != (null)) {
                    viewModel.resetDeletionCompleted();
                }
                break;
            }
        }
    }
}
