/*
 * Binds the list-screen layout without any data: it maps the views and then has nothing to update.
 * The views are found by their view ids through sViewsWithIds rather than by binding tags. No
 * field is observed, and executeBindings only clears the pending flag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;

import app.featureflags2.ViewIds;

public class ListScreenBindingImpl extends ListScreenBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to a slot in the bindings array, matching the casts in the
        // constructor: nav bar 1, text 2, list 3.
        ListScreenBindingImpl.sViewsWithIds.put(ViewIds.navBar, 1);
        ListScreenBindingImpl.sViewsWithIds.put(ViewIds.text, 2);
        ListScreenBindingImpl.sViewsWithIds.put(ViewIds.recyclerView, 3);
    }

    // views
    public final ConstraintLayout constraintLayout;

    public ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so this binding registers no observers and onFieldChange has no event
        // source.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (OctopusText) bindings[2]
            , (OctopusNavBar) bindings[1]
            );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here; the other three views were found by id.
        this.constraintLayout.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and reports it as set, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; after the first bind, hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
