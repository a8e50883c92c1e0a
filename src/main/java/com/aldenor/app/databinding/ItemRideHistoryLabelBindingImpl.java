/*
 * Shows the label of a RentalHistorySectionHeader in the row's single TextView. setHeader stores
 * the header and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the object's lock, then rewrites the text when either bit is set. A null
 * header writes a null label.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.app.BR;
import rental.history.RentalHistorySectionHeader;

public class ItemRideHistoryLabelBindingImpl extends ItemRideHistoryLabelBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks a new header and 0x2 a full invalidation. The starting -1 is overwritten by the
   * constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final TextView mboundView0;

  public ItemRideHistoryLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
    // With a count of 1, mapBindings returns one slot, and that slot holds the root view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemRideHistoryLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root view is the TextView that shows the label.
    this.mboundView0 = (TextView) bindings[0];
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
  public boolean setVariable(int variableId, Object variable) {
    if (BR.header == variableId) {
      setHeader((RentalHistorySectionHeader) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setHeader(RentalHistorySectionHeader Header) {
    this.mHeader = Header;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.header);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and reset together under the lock. A setHeader that runs during this
    // pass then sets a fresh bit and requests another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RentalHistorySectionHeader header = mHeader;
    String headerLabel = null;
    // 0x3 covers both a new header and a full invalidation. Right after construction the flags are
    // 0x2, so the label is written even if no header was ever set.
    if ((dirtyFlags & 0x3L) != 0) {
      if (header != null) {
        headerLabel = header.getLabel();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, headerLabel);
    }
  }
}
