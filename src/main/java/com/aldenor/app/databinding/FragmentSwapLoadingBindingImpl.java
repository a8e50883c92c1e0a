/*
 * Keeps the loading message text in step with the view model's ObservableField<String> message.
 * executeBindings reads the field, registers for its changes in slot 0 and writes its value.
 * onFieldChange turns a notification from that slot into dirty bit 0x1 and a rebind. The other
 * bits are 0x2 for a new model and 0x4 for full invalidation, and any of the three refreshes the
 * text.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.app.BR;
import com.aldenor.app.ui.batteryswap.loading.SwapLoadingViewModel;

public class FragmentSwapLoadingBindingImpl extends FragmentSwapLoadingBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  public FragmentSwapLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has 2 entries: 0 is the root and 1 is the message text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentSwapLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one local field, the observed message, in slot 0.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        );
    this.swapLoadingMessage.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
      setVm((SwapLoadingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(SwapLoadingViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only one that exists; any other id is ignored.
    switch (localFieldId) {
      case 0:
        return onChangeVmMessage((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmMessage(ObservableField<String> VmMessage, int fieldId) {
    // BR._all is the id ObservableField.set notifies with; returning true makes ViewDataBinding
    // request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    SwapLoadingViewModel vm = mVm;
    ObservableField<String> vmMessage = null;
    String vmMessageGet = null;

    // 0x7 covers all three bits. For example, a message update sets 0x1, so the text is re-read
    // while the model stays the same.
    if ((dirtyFlags & 0x7L) != 0) {
      if (vm != null) {
        vmMessage = vm.getMessage();
      }
      // Passing null when there is no model drops the observer on the previous field.
      updateRegistration(0, vmMessage);
      if (vmMessage != null) {
        vmMessageGet = vmMessage.get();
      }
      // A null model or value writes null, which empties the text.
      TextViewBindingAdapter.setText(this.swapLoadingMessage, vmMessageGet);
    }
  }
}
