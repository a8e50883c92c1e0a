/*
 * Concrete binding for the status layout. It resolves the root ConstraintLayout and five child
 * views by id and hands the children to the abstract parent. It binds no values, so each rebind
 * only resets the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.ViewIds;

public class ImageStatusBindingImpl extends ImageStatusBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the array that mapBindings returns. Slot 0 is left for
        // the root, which is why the count passed below is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iconLeft, 1);
        sViewsWithIds.put(ViewIds.statusProgress, 2);
        sViewsWithIds.put(ViewIds.iconEnd, 3);
        sViewsWithIds.put(ViewIds.statusLabel, 4);
        sViewsWithIds.put(ViewIds.iconRight, 5);
    }
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRoot;

    public ImageStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ImageStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to the parent's parameter order. Slot 1 is the left icon, 5 the
        // right icon, 4 the label, 2 the progress bar and 3 the end icon, matching the id table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
