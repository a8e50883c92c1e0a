/*
 * Implements ScannerLayoutBinding with no variables: it maps six slots, casts five of them into
 * the typed fields, keeps the root ConstraintLayout and tracks one pending-bind bit that
 * executeBindings clears. CameraLayoutBindingImpl drives it as a contained child.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.endridecameralocation.qrscanner.TierViewFinderView;

import app.res.ViewIds;

public class ScannerLayoutBindingImpl extends ScannerLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;

    public long dirtyFlags;

    static {
        // bodyId at slot 1 becomes the view finder, iconId at 2 the guideline, listId at 3 the
        // hint text, itemTextId at 4 the ImageView and itemId at 5 the EditText; the constructor's
        // casts rely on this order.
        viewsWithIds.put(ViewIds.bodyId, 1);
        viewsWithIds.put(ViewIds.iconId, 2);
        viewsWithIds.put(ViewIds.listId, 3);
        viewsWithIds.put(ViewIds.itemTextId, 4);
        viewsWithIds.put(ViewIds.itemId, 5);
    }

    public ScannerLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots hold the root at 0 plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public ScannerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots are declared, and the constructor argument order differs from the
        // slot order.
        super(bindingComponent, root, 0, (Guideline) bindings[2], (EditText) bindings[5], (ImageView) bindings[4], (TextView) bindings[3], (TierViewFinderView) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Bit 1 is the only flag; hasPendingBindings stays true until executeBindings clears
            // it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, although nothing is stored.
        return true;
    }
}
