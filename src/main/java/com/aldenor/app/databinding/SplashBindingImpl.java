/*
 * Binds the splash layout, whose only mapped view is its root FrameLayout, to a SplashViewModel
 * that no view reads. setVm just stores the model without setting a dirty bit or requesting a
 * rebind. executeBindings only clears the flags, so the single pending bit from invalidateAll is
 * all a rebind ever consumes.
 */
package com.aldenor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import com.aldenor.app.ui.splash.SplashViewModel;

public class SplashBindingImpl extends SplashBinding {

    /**
     * 0x2 is the full invalidation bit the constructor sets; nothing else in this class sets a
     * bit.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Only 1 view is mapped, the root, with no includes and no separately id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((SplashViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable SplashViewModel vm) {
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
