/*
 * Binding for a container holding a CardInputComponent that binds no variables and observes no
 * fields. Its only dirty bit, 0x1, comes from invalidateAll, and executeBindings just clears it,
 * so a rebind changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.payment.ui.cardinputcomponent.CardInputComponent;

import app.featureflags2.ViewIds;

public class CardInputLayoutBinding  extends CardInputBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The card input is found by id into slot 1 of the two-slot array; the container in slot 0
        // is found through its binding tag.
        viewsWithIds.put(ViewIds.cardInput, 1);
    }
    // views
    public final ConstraintLayout container;

    public long dirtyFlags = -1L;

    public CardInputLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public CardInputLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
                , (CardInputComponent) bindings[1]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id, known or not, is reported as handled, and nothing is stored.
        switch(variableId) {
            default:
                return true;
        }
    }

}
