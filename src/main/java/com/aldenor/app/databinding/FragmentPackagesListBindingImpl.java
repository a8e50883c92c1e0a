/*
 * Implements the packages list binding over a root FrameLayout, the list and the title. The dirty
 * mask has two bits: 0x1 for a new view model and 0x2 for a full rebind. setVm stores the model,
 * notifies BR.vm and requests a rebind. executeBindings reads and clears the mask without writing
 * to any view, and nothing on the model is observed.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.aldenor.app.BR;
import com.aldenor.app.ui.shop.packages.list.PackagesListViewModel;

public class FragmentPackagesListBindingImpl extends FragmentPackagesListBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  private final FrameLayout mboundView0;

  public FragmentPackagesListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three binding slots: the root FrameLayout at 0, the RecyclerView at 1 and the title at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentPackagesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed slots, so onFieldChange is never given a field to handle.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the full-rebind bit; until executeBindings clears it, hasPendingBindings reports
      // true.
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
  public boolean setVariable(int variableId, Object variable) {
    if (BR.vm == variableId) {
      setVm((PackagesListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(PackagesListViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Records the new model; like 0x2, the bit stays set until the next binding pass clears it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock keeps a change made during the pass for the next pass.
      mDirtyFlags = 0;
    }
    PackagesListViewModel vm = mVm;
  }
}
