/*
 * Concrete binding for a progress layout. The root and the progress bar come from a two-slot
 * bindings array; the bar goes to the base class and the root is kept here. setVariable routes
 * BR.viewModel to setModel, and onFieldChange sets bit 0x1 when slot 0 reports BR._all.
 * executeBindings only clears the dirty bits, because no view is written from the model.
 */
package app.ui.binding;

import com.aldenor.app.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.aldenor.payment.ui.psd2.Psd2Model;

public class Psd2ProgressBinding extends PsdBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the progress bar; slot 0 is taken by the root layout.
        sViewsWithIds.put(app.featureflags2.ViewIds.progressBar, 1);
    }
    /**
     * 0x1 marks the model and 0x2 a full invalidation, per the mapping at the end. invalidateAll
     * in the constructor replaces the initial -1.
     */
    public long dirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setModel((Psd2Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public Psd2ProgressBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public Psd2ProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[1]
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
                return onModelChanged((Psd2Model) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all is handled; any other property id returns false and leaves the mask unchanged.
     */
    public final boolean onModelChanged(Psd2Model model, int fieldId) {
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
    public void setModel(@Nullable Psd2Model Model) {
        this.model = Model;
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
