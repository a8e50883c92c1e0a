/*
 * Implements FrameLayoutBinding for a layout with no variables or observed fields, so dirtyFlags
 * only records whether a first bind is pending. The constructor reads three mapped slots, clears
 * the container's tag, ties the binding to root and invalidates. executeBindings only clears the
 * flag.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class FrameLayoutBindingImpl extends FrameLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    static {
        // Slot 1 is read as rootLayout, slot 2 as loadingLayout; mapBindings sizes the array at 3.
        viewsWithIds.put(ViewIds.pagerId, 1);
        viewsWithIds.put(ViewIds.loaderId, 2);
    }

    public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // frameContainer comes from slot 0, so the root view itself must be a FrameLayout; 0
        // observable slots are declared.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (View) bindings[2], (ConstraintLayout) bindings[1]);
        this.dirtyFlags = -1L;
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit used; hasPendingBindings stays true until the first
            // executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, although nothing is stored.
        return true;
    }
}
