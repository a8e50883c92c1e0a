/*
 * Concrete binding for the loader layout. The constructor maps the root and the loader view into a
 * two-slot array, hands the loader to the base class and marks everything dirty. setVariable
 * routes BR.viewModel to setModel, and onFieldChange sets the model bit when slot 0 reports
 * BR._all. executeBindings only clears the dirty bits, because no view property is written from
 * the model.
 */
package app.ui.binding;

import com.aldenor.app.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusLoader;
import com.aldenor.payment.braintree.PayPalPaymentViewModel;

public class BraintreeLoaderBinding extends BraintreeBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The loader view takes slot 1 of the bindings array and the root layout takes slot 0, so
        // mapBindings is asked for 2 slots.
        sViewsWithIds.put(app.featureflags2.ViewIds.loader, 1);
    }
    /**
     * Bit 0x1 marks the model and 0x2 a full invalidation. The initial -1 sets every bit until
     * invalidateAll in the constructor replaces it with 0x2.
     */
    public long dirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setModel((PayPalPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public BraintreeLoaderBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public BraintreeLoaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed slot 0 that onFieldChange handles.
        super(bindingComponent, root, 1
            , (OctopusLoader) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((PayPalPaymentViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onModelChanged(PayPalPaymentViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public void setModel(@Nullable PayPalPaymentViewModel Model) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.model = Model;
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
