/*
 * Concrete binding for the summary layout with no expressions to apply. The constructor maps six
 * slots, clears the root's tag and calls invalidateAll, and executeBindings only clears the dirty
 * flags. setVariable accepts just BindingVariables.viewModel. onChangeViewModel sets bit 0x1 for
 * whole-object notifications, which only keeps hasPendingBindings true until the next pass.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import summary.ProfileService;
import feature.BindingVariables;
import app.featureflags2.ViewIds;

public class SummaryBindingImpl extends SummaryBinding {
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot indices for views found by id. The constructor passes slots 1, 3 and 2 as the three
     * guidelines in that order and slots 5 and 4 as the two text views; slot 0 is the root layout.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.startGuideline, 1);
        viewIds.put(ViewIds.bottomGuideline, 2);
        viewIds.put(ViewIds.endGuideline, 3);
        viewIds.put(ViewIds.detailText, 4);
        viewIds.put(ViewIds.subtitleText, 5);
    }

    public SummaryBindingImpl(final DataBindingComponent __internalBinding, final View root) {
        this(__internalBinding, root, ViewDataBinding.mapBindings(__internalBinding, root, 6, SummaryBindingImpl.includes, SummaryBindingImpl.viewIds));
    }

    public SummaryBindingImpl(final DataBindingComponent __internalBinding, final View root, final Object[] bindings) {
        super(__internalBinding, root, 1, (Guideline) bindings[1], (Guideline) bindings[3], (Guideline) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        // -1 is replaced by 2 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears every bit in one step. No view is updated, so each pass only ends the pending
            // state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean b = true;
        if (BindingVariables.viewModel == variableId) {
            this.setViewModel((ProfileService) variable);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setViewModel(final ProfileService viewModel) {
        // Only stores the reference: no observer is registered and no rebind is requested here.
        this.viewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((ProfileService) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeViewModel(final ProfileService viewModel, final int propertyId) {
        if (propertyId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
