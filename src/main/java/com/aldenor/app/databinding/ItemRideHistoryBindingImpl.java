/*
 * Fills a ride history row's three text views from a RentalHistory item. setItem stores the item
 * and marks bit 0x1, and invalidateAll marks bit 0x2. Either bit makes executeBindings read the
 * date label, time range and vehicle code and write them into the row. The binding has no click
 * callbacks and observes no fields, so a change inside the same item shows only after setItem or
 * invalidateAll runs again.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.app.BR;
import com.aldenor.app.R;
import rental.history.RentalHistory;

public class ItemRideHistoryBindingImpl extends ItemRideHistoryBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks a new item and bit 0x2 a full rebind. The value -1 keeps all bits set until the
   * constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final TextView mboundView1;

  private final TextView mboundView2;

  private final TextView mboundView3;

  public ItemRideHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are four tagged slots: 0 is the root, and 1 to 3 are the date, time range and vehicle
    // text views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemRideHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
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
    if (BR.item == variableId) {
      setItem((RentalHistory) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(RentalHistory Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
      mDirtyFlags = 0;
    }
    RentalHistory item = mItem;
    String itemFullDateLabel = null;
    String itemTimeRange = null;
    String itemVehicleCode = null;
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item the three strings stay null. The first two views are emptied, and the
      // third still gets the vehicle string, formatted with a null code.
      if (item != null) {
        itemFullDateLabel = item.getFullDateLabel();
        itemTimeRange = item.getTimeRange();
        itemVehicleCode = item.getVehicleCode();
      }
    }
    // Both checks use 0x3, so a new item and a full rebind take the same path. Only flags of 0
    // skip the writes.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, itemFullDateLabel);
      TextViewBindingAdapter.setText(this.mboundView2, itemTimeRange);
      TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(R.string.ride_history_vehicle, itemVehicleCode));
    }
  }
}
