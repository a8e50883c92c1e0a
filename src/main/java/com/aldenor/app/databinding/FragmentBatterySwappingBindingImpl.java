/*
 * Connects the swapping layout's four buttons to the BatterySwappingViewModel through listeners
 * numbered 1 to 4. Each listener is built from this binding and its number, and onClick dispatches
 * on that number. onClick reads mVm at each click, so the model current when a button is pressed
 * gets the call, and a null model means the click does nothing. Listeners are attached in
 * executeBindings only when dirty bit 0x2 is set, which happens at start and on invalidateAll;
 * setVm only sets bit 0x1, notifies BR.vm and requests a rebind.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.ui.batteryswap.swapping.BatterySwappingViewModel;

public class FragmentBatterySwappingBindingImpl extends FragmentBatterySwappingBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback4;

  public FragmentBatterySwappingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the LinearLayout root at 0 and the four buttons at 1 to 4, in the order the
    // constructor passes them on.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentBatterySwappingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        );
    this.notOutButton.setTag(null);
    this.helpButton.setTag(null);
    this.supportButton.setTag(null);
    this.cancelButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The numbers map to onClick cases: 1 is not out, 2 help, 3 support and 4 cancel, and
    // renumbering only one side sends clicks to the wrong method.
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
    mCallback3 = new ClickHandlerImpl(this, 3);
    mCallback4 = new ClickHandlerImpl(this, 4);
    // Leaves bit 0x2 set, so the first executeBindings attaches all four listeners.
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
      // Any bit counts, including 0x1 left by setVm, although executeBindings acts only on 0x2.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.vm == variableId) {
      setVm((BatterySwappingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(BatterySwappingViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // A new model needs no reattachment because the listeners fetch mVm on each click; setVm
      // followed by executeBindings with flags of 0x1 just clears them.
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
      // Snapshot and clear under the lock, so a setVm during the bind sets its bit for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // All four listeners are attached together, and only on a full rebind.
    if ((dirtyFlags & 0x2L) != 0) {
      this.notOutButton.setOnClickListener(mCallback1);
      this.helpButton.setOnClickListener(mCallback2);
      this.supportButton.setOnClickListener(mCallback3);
      this.cancelButton.setOnClickListener(mCallback4);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Numbers outside 1 to 4 match no case and are ignored.
    switch(sourceId) {
      case 1: {
        // Local copy, so the check and the call use one model even if setVm runs in between.
        BatterySwappingViewModel viewModel = mVm;
        if ((viewModel) != (null)) {
          viewModel.onNotOutClicked();
        }
        break;
      }
      case 2: {
        BatterySwappingViewModel viewModel = mVm;
        if ((viewModel) != (null)) {
          viewModel.onHelpClicked();
        }
        break;
      }
      case 3: {
        BatterySwappingViewModel viewModel = mVm;
        if ((viewModel) != (null)) {
          viewModel.onSupportClicked();
        }
        break;
      }
      case 4: {
        BatterySwappingViewModel viewModel = mVm;
        if ((viewModel) != (null)) {
          viewModel.onCancelClicked();
        }
        break;
      }
    }
  }
}
