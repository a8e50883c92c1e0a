/*
 * Keeps the packages result views in step with a PackagesResultViewModel: the title follows an
 * observable string, the redeem button's visibility follows an observable int, and both buttons
 * forward clicks. setVm, invalidateAll and onFieldChange only set bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the same lock and updates just the views they
 * cover.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.ui.shop.packages.result.PackagesResultViewModel;

public class PackagesResultBindingImpl extends PackagesResultBinding implements ClickHandlerImpl.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Bits are 0x1 for the title field, 0x2 for the visibility field, 0x4 for a replaced view model
   * and 0x8 for a full invalidation; the constructor's invalidateAll replaces the starting -1 with
   * 0x8.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public PackagesResultBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PackagesResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field slots are used: 0 for the title field and 1 for the visibility field.
    super(bindingComponent, root, 2
        , (TextView) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.resultTitle.setTag(null);
    this.resultRedeemButton.setTag(null);
    this.resultDoneButton.setTag(null);
    setRootTag(root);
    // Ids 1 and 2 match onClick's cases: 1 for redeem, then 2 for done.
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
      setVm((PackagesResultViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(PackagesResultViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeVmField(fieldId, 0x1L);
      case 1:
        return onChangeVmField(fieldId, 0x2L);
    }
    return false;
  }

  /**
   * Only a BR._all change marks the flag; any other field id returns false and leaves the flags
   * untouched.
   */
  private boolean onChangeVmField(int fieldId, long flag) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= flag;
      }
      return true;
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
    PackagesResultViewModel vm = mVm;
    ObservableField<String> field0 = null;
    String value0 = null;
    // 0xd is 0x1|0x4|0x8, so the title is reread after setVm alone (0x4) but not after a
    // visibility change alone (0x2).
    if ((dirtyFlags & 0xdL) != 0) {
      if (vm != null) {
        field0 = vm.getTitle();
      }
      // Points slot 0 at the current field, so its later changes come back through onFieldChange
      // as localFieldId 0.
      updateRegistration(0, field0);
      if (field0 != null) {
        value0 = field0.get();
      }
    }
    ObservableInt field1 = null;
    // Stays 0 when there is no view model or field, and 0 is View.VISIBLE.
    int value1 = 0;
    if ((dirtyFlags & 0xeL) != 0) {
      if (vm != null) {
        field1 = vm.getRedeemVisibility();
      }
      updateRegistration(1, field1);
      if (field1 != null) {
        value1 = field1.get();
      }
    }
    // setVm alone skips this; because onClick reads mVm on each click, the listeners need
    // attaching only on a full invalidation.
    if ((dirtyFlags & 0x8L) != 0) {
      this.resultRedeemButton.setOnClickListener(mCallback1);
      this.resultDoneButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.resultTitle, value0);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.resultRedeemButton.setVisibility(value1);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    PackagesResultViewModel vm = mVm;
    // Clicks are dropped while no view model is set.
    if ((vm) != (null)) {
      switch (sourceId) {
        case 1:
          vm.onRedeemClicked();
          break;
        case 2:
          vm.onDoneClicked();
          break;
      }
    }
  }
}
