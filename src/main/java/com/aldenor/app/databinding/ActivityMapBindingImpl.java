/*
 * Maps two views, the DrawerLayout root at index 0 and the version label at index 1, and stores
 * the MapViewModel. It binds no expressions: executeBindings only clears mDirtyFlags, and
 * setViewModel stores the model without marking anything dirty or asking for a rebind. Bit 0x2,
 * set by invalidateAll, is the only dirty bit used.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.map.MapViewModel;

public class ActivityMapBindingImpl extends ActivityMapBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the version label needs an id lookup; index 0 is the root itself.
        sViewsWithIds.put(R.id.versionLabel, 1);
    }

    private long mDirtyFlags = -1L;

    public ActivityMapBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 2 is the slot count, matching indices 0 and 1, with no includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DrawerLayout) bindings[0], (TextView) bindings[1]);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Starts dirty, so a first executeBindings runs and clears the state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags, including the -1 start value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MapViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply; zeroing makes hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
