/*
 * Binds the demo layout, whose root LinearLayout holds four InputField views. The constructor has
 * mapBindings collect five views into an array: the root goes in slot 0 and the fields, found by
 * id, in slots 1 to 4. It then hands the fields to the base class. There are no variables and no
 * observed fields, so the dirty flags are the only state: invalidateAll sets one bit and requests
 * a rebind, and executeBindings only clears it.
 */
package com.aldenor.app.octopus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.aldenor.app.octopus.R;
import com.aldenor.app.octopus.widget.InputField;

public class ActivityOctopusDemoBinding extends OctopusDemoBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the array slot that the constructor casts. The count of 5 passed to
    // mapBindings must be the highest slot plus one.
    sViewsWithIds.put(R.id.inputField1, 1);
    sViewsWithIds.put(R.id.inputField2, 2);
    sViewsWithIds.put(R.id.inputField3, 3);
    sViewsWithIds.put(R.id.inputField4, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit starts set, so hasPendingBindings reports true until the constructor's invalidateAll
   * narrows the flags to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityOctopusDemoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityOctopusDemoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (InputField) bindings[1]
        , (InputField) bindings[2]
        , (InputField) bindings[3]
        , (InputField) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
