/*
 * Binds a clickable payment-method row to a PaymentMethodWidgetViewModel: the model's State goes
 * to PaymentViewsKt.bindState on the root layout, and a tap on the root calls
 * openAddPaymentMethod. The constructor maps five views, hands four of them to ItemBaseBinding,
 * creates one click adapter and calls invalidateAll. setViewModel, field notifications and
 * invalidateAll set dirty bits, which executeBindings takes and clears under the object lock
 * before it touches any view.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallbackAdapter;
import app.checkout.PaymentMethodWidgetViewModel;
import app.payment.ui.PaymentViewsKt;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;

public class TitleBarBinding extends ItemBaseBinding implements ClickCallbackAdapter.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Ids map to slots 1 to 4; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.PAYMENT_TITLE_VIEW, 1);
        sViewsWithIds.put(ViewIds.PAYMENT_CLOSE_ICON, 2);
        sViewsWithIds.put(ViewIds.PAYMENT_SUBTITLE_VIEW, 3);
        sViewsWithIds.put(ViewIds.ICON_VIEW, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener rootClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public TitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // onClick has no switch, so this adapter's id 1 is never checked.
        this.rootClickListener = new ClickCallbackAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 matches both masks in executeBindings, so the first pass binds the state and
            // attaches the root listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PaymentMethodWidgetViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentMethodWidgetViewModel viewModel) {
        // Makes the model observable slot 0, so its notifications reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 binds the state again but leaves the listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((PaymentMethodWidgetViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelFieldChange(PaymentMethodWidgetViewModel ViewModel, int fieldId) {
        // BR._all sets 0x1 and state sets 0x2, and both lead to the same state rebind; other
        // property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentMethodWidgetViewModel viewModel = this.viewModel;
        PaymentMethodWidgetViewModel.State viewModelState4 = null;

        // Example: a state notification leaves 0x2; 0x2 & 0x7 is nonzero, so getState is read and
        // bound, while 0x2 & 0x4 is zero and the listener stays. With a null model, bindState gets
        // null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.state4
                    viewModelState4 = viewModel.getState();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            PaymentViewsKt.bindState(this.rootLayout, viewModelState4);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Attached only on a full rebind; the listener reads the model at tap time.
                this.rootLayout.setOnClickListener(this.rootClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int _internalCallbackId, View callbackArg) {
        // localize variables for thread safety
        PaymentMethodWidgetViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);

        // A tap is dropped while no model is set.
        if (viewModelJavaLangObjectNull) {
            viewModel.openAddPaymentMethod();
        }
    }
    /* flag mapping
        0x1L: viewModel
        0x2L: viewModel.click
        0x4L: rebind all
    flag mapping end*/
}
