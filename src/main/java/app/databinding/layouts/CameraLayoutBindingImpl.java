/*
 * Implements CameraLayoutBinding with no variables of its own; its job is to host two included
 * layouts and keep them bound. The static block places the includes at slots 1 and 2 and three
 * id-mapped views at 3–5. The constructor casts the slots, marks both children as contained and
 * calls invalidateAll. invalidateAll and executeBindings pass down to both children, and
 * hasPendingBindings is true when this binding or either child is dirty. onFieldChange maps local
 * slot 0 to the scanner child and slot 1 to the animation child.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.endridecameralocation.vps.render.ArSurface;
import com.aldenor.octopus.widget.OctopusIcon;
import com.aldenor.octopus.widget.OctopusText;

import app.res.LayoutIds;
import app.res.StatusCodes;
import app.res.ViewIds;

public class CameraLayoutBindingImpl extends CameraLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    public final ConstraintLayout rootLayout;

    public long dirtyFlags;

    static {
        // Both includes sit inside slot 0, the root, and land at slots 1 and 2 with the given
        // layout ids. The three ids below take slots 3–5, so the array has 6 slots.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"qr_scanner_layout", "guidance_layout"}, new int[]{1, 2},
                new int[]{LayoutIds.layoutFooterId, LayoutIds.layoutHeaderId});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.headerId, 3);
        viewsWithIds.put(ViewIds.titleId, 4);
        viewsWithIds.put(ViewIds.toolbarId, 5);
    }

    public CameraLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public CameraLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes scannerLayout and slot 2 animationLayout. Slot 3 is cast to ArSurface, 4
        // to OctopusIcon and 5 to OctopusText. 2 observable slots are declared for the two
        // children.
        super(bindingComponent, root, 2, (OctopusIcon) bindings[4], (LottieLayoutBinding) bindings[2], (OctopusText) bindings[5], (ScannerLayoutBinding) bindings[1],
                (ArSurface) bindings[3]);
        this.dirtyFlags = -1L;
        // Links the child to this binding as its container, so a rebind the child requests can go
        // through this parent.
        setContainedBinding(this.animationLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.scannerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions of its own are bound, so clearing the flags is all the work here
            // before the children run.
            this.dirtyFlags = 0L;
        }
        // Binds the scanner child before the animation child.
        ViewDataBinding.executeBindingsOn(this.scannerLayout);
        ViewDataBinding.executeBindingsOn(this.animationLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The children are checked outside this binding's lock, after its own flags.
        if (this.scannerLayout.hasPendingBindings()) {
            return true;
        }
        if (this.animationLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 4 is this binding's own invalidation; bits 1 and 2 come from the scanner
            // and animation children through onFieldChange.
            this.dirtyFlags = 4L;
        }
        // The children are invalidated before requestRebind, so a single rebind also covers them.
        this.scannerLayout.invalidateAll();
        this.animationLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeGuidanceLayout((LottieLayoutBinding) object, fieldId);
        }
        return onChangeQrScannerLayout((ScannerLayoutBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, although nothing is stored.
        return true;
    }

    public final boolean onChangeQrScannerLayout(ScannerLayoutBinding scannerLayout, int fieldId) {
        // Only fieldId StatusCodes.NONE sets bit 1. In this class dirtyFlags is read only as a
        // nonzero test, so the bit just marks a pending bind.
        if (fieldId == StatusCodes.NONE) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeGuidanceLayout(LottieLayoutBinding guidanceLayout, int fieldId) {
        if (fieldId == StatusCodes.NONE) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
}
