/*
 * Binds a layout that has no variables and exposes four views. The button is found by its binding
 * tag, and the spacer, check image and progress bar are found by id. The root is an array of
 * views, whose first element becomes the binding's root. A binding pass only clears the dirty
 * flags.
 */
package com.aldenor.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.ui.R;

public class ViewTierButtonBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is left for the button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottomSpacer, 1);
    sViewsWithIds.put(R.id.checkImage, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
  }

  @NonNull
  public final Button button;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ProgressBar progressBar;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ViewTierButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // 4 is the size of the bindings array: the button at 0 and the three views found by id at 1 to
    // 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewTierButtonBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // root[0] becomes the binding's root, so an empty array throws ArrayIndexOutOfBoundsException.
    super(bindingComponent, root[0], 0);
    this.button = (Button) bindings[0];
    this.bottomSpacer = (View) bindings[1];
    this.checkImage = (ImageView) bindings[2];
    this.progressBar = (ProgressBar) bindings[3];
    // Only the button's tag is cleared, because the other three views are found by id rather than
    // by tag.
    this.button.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the single bit 0x1, so hasPendingBindings stays true until the next pass clears it.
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
    // Returns true for every id, though the layout declares no variables.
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
