/*
 * Shows the vehicle line of the no battery error and forwards the OK click to SwapRentalViewModel.
 * The binding observes the model's vehicleId ObservableField in its one observable slot. A change
 * to that field, a new model or a full rebind each marks a dirty bit, and executeBindings then
 * rereads the id and formats it into vehicleText. The OK listener is attached only on a full
 * rebind and reads mVm when clicked.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.map.freeswapride.gallaro.SwapRentalViewModel;

public class FreeSwapNoBatteryErrorFragmentBindingImpl extends FreeSwapNoBatteryErrorFragmentBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks a vehicle id change, 0x2 a new view model and 0x4 a full rebind. The value -1
   * keeps all bits set until invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;

  public FreeSwapNoBatteryErrorFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FreeSwapNoBatteryErrorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves the single observable slot, index 0, where executeBindings registers the
    // vehicle id field.
    super(bindingComponent, root, 1
        , (Button) bindings[2]
        , (TextView) bindings[1]
        );
    this.okButton.setTag(null);
    this.vehicleText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickHandlerImpl(this, 1);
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
      setVm((SwapRentalViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(SwapRentalViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Slot 0 only ever receives the vehicle id field registered in executeBindings, which is
        // why this cast holds.
        return onChangeVmVehicleId((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmVehicleId(ObservableField<String> VmVehicleId, int fieldId) {
    // Only a whole-object change marks the text dirty; BR._all is the id an ObservableField set
    // sends. Returning true asks for a rebind.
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
    SwapRentalViewModel vm = mVm;
    ObservableField<String> vmVehicleId = null;
    String vmVehicleIdGet = null;
    String vehicleTextText = null;

    if ((dirtyFlags & 0x7L) != 0) {
      if (vm != null) {
        vmVehicleId = vm.getVehicleId();
      }
      // Registering on every pass moves the observation to the current model's field. A null field
      // drops the registration, so the id of a replaced model no longer triggers rebinds.
      updateRegistration(0, vmVehicleId);
      if (vmVehicleId != null) {
        vmVehicleIdGet = vmVehicleId.get();
      }
      // With no model or no field, the format argument is null. For example, after only a vehicle
      // id change (flags 0x1) the text is rebuilt here, but the 0x4 test below skips resetting the
      // listener.
      vehicleTextText = vehicleText.getResources().getString(R.string.swap_rental_vehicle, vmVehicleIdGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.okButton.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.vehicleText, vehicleTextText);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    SwapRentalViewModel vm = mVm;
    if ((vm) != (null)) {
      vm.onOkClicked();
    }
  }
}
