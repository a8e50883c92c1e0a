/*
 * Binds a layout whose only view is a root FrameLayout, so executeBindings has nothing to push to
 * views and just clears the pending bits. setViewModel only stores the model: it sets no dirty
 * bit, registers no observer and requests no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BaseViewModel;

public class ContainerBindingImpl extends ContainerBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  // views
  public final FrameLayout root0;

  /**
   * A label change sets 0x1 and invalidateAll sets 0x2; the constructor's invalidateAll replaces
   * the starting -1 with 0x2.
   */
  public long mDirtyFlags = -1L;

  public ContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.root0 = (FrameLayout) bindings[0];
    this.root0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all a pass does, so hasPendingBindings returns false after it.
      mDirtyFlags = 0;
    }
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.aldenor.app.BR.viewModel == variableId) {
      setViewModel((BaseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(BaseViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Reached through onFieldChange for slot 0; it marks 0x1 for label and returns false for any
   * other id.
   */
  public final boolean onChangeViewModel(BaseViewModel viewModel, int fieldId) {
    if (fieldId == com.aldenor.app.BR.label) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((BaseViewModel) object, fieldId);
    }
    return false;
  }
}
