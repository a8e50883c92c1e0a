/*
 * Wires the damage form's back and send buttons to VehicleTorreTixViewModel through two numbered
 * click callbacks. The constructor maps four slots, clears the binding tags of the tagged views
 * and calls invalidateAll, and the next executeBindings attaches both listeners. setVm only stores
 * the model and marks bit 0x1. onClick reads mVm on each click, picks the action from the callback
 * number, and does nothing if the model is null.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.issuereport.vehicledamage.VehicleTorreTixViewModel;
import com.google.android.flexbox.FlexboxLayout;

public class FragmentVehicleTorreTixBindingImpl extends FragmentVehicleTorreTixBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // chipsLayout has an id but no binding tag, so it is found by id and placed in slot 3. The
    // other slots are the root (0), back (1) and send (2).
    sViewsWithIds.put(R.id.chipsLayout, 3);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public FragmentVehicleTorreTixBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentVehicleTorreTixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageButton) bindings[1]
        , (FlexboxLayout) bindings[3]
        , (Button) bindings[2]
        );
    // chipsLayout is left out here because it is located by id and carries no binding tag to
    // clear.
    this.backButton.setTag(null);
    this.sendButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickHandlerImpl(this, 1);
    // Numbers 1 and 2 are the sourceIds that onClick matches: 1 to back and 2 to send.
    mCallback2 = new ClickHandlerImpl(this, 2);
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
    if (BR.vm == variableId) {
      setVm((VehicleTorreTixViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(VehicleTorreTixViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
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
      mDirtyFlags = 0;
    }
    // Both listeners are set only on a full rebind. For example, setVm alone leaves the flags at
    // 0x1, which fails this 0x2 test.
    if ((dirtyFlags & 0x2L) != 0) {
      this.backButton.setOnClickListener(mCallback1);
      this.sendButton.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        VehicleTorreTixViewModel vm = mVm;
        if ((vm) != (null)) {
          vm.onBackClicked();
        }
        break;
      }
      case 2: {
        VehicleTorreTixViewModel vm = mVm;
        if ((vm) != (null)) {
          vm.onSendClicked();
        }
        break;
      }
    }
  }
}
