/*
 * Binds the subscription details screen: three text views follow three ObservableField<String>
 * values of the view model, and two buttons forward clicks to it. mDirtyFlags has five bits: 0x1,
 * 0x2 and 0x4 for details, price and renewal changes, 0x8 for a new model and 0x10 for full
 * invalidation. For each field, executeBindings re-reads the value and re-registers its observer
 * only when that field's bit, 0x8 or 0x10 is set. Field notifications reach these bits through
 * onFieldChange, keyed by the slot numbers 0 to 2 used in updateRegistration.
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
import com.aldenor.app.ui.subscriptiondetails.details.SubscriptionDetailsViewModel;

public class FragmentSubscriptionDetailsBindingImpl extends FragmentSubscriptionDetailsBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Begins with every bit set, so pending bindings report true until the first pass runs.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  public FragmentSubscriptionDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has 6 entries: 0 is the root, 1 to 3 are the details, price and renewal texts, 4
    // is payment and 5 is cancel.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentSubscriptionDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 3 local fields, one per observed ObservableField, matching slots 0 to 2 below.
    super(bindingComponent, root, 3
        , (Button) bindings[5]
        , (TextView) bindings[1]
        , (Button) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subscriptionCancelButton.setTag(null);
    this.subscriptionDetails.setTag(null);
    this.subscriptionPaymentButton.setTag(null);
    this.subscriptionPrice.setTag(null);
    this.subscriptionRenewal.setTag(null);
    setRootTag(root);
    // Id 1 is payment and id 2 is cancel, matching the cases in onClick.
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 on its own is enough, because every mask in executeBindings includes it, so all three
      // texts and both listeners are refreshed.
      mDirtyFlags = 0x10L;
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
      setVm((SubscriptionDetailsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(SubscriptionDetailsViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x8 appears in the three text masks but not in the listener mask, so a new model refreshes
      // the texts and their registrations only.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot decides the bit: 0 (details) sets 0x1, 1 (price) sets 0x2 and 2 (renewal) sets 0x4.
    switch (localFieldId) {
      case 0:
        return onChangeVmField((ObservableField<String>) object, fieldId, 0x1L);
      case 1:
        return onChangeVmField((ObservableField<String>) object, fieldId, 0x2L);
      case 2:
        return onChangeVmField((ObservableField<String>) object, fieldId, 0x4L);
    }
    return false;
  }

  private boolean onChangeVmField(ObservableField<String> field, int fieldId, long flag) {
    // Only BR._all, the id ObservableField.set notifies with, marks the field dirty; returning
    // true makes ViewDataBinding request a rebind.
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
    SubscriptionDetailsViewModel vm = mVm;
    ObservableField<String> vmDetails = null;
    ObservableField<String> vmPrice = null;
    ObservableField<String> vmRenewal = null;
    String vmDetailsGet = null;
    String vmPriceGet = null;
    String vmRenewalGet = null;

    // 0x19 is 0x10, 0x8 and 0x1 combined. For example, a price update sets only 0x2, so details
    // are neither re-read nor re-registered.
    if ((dirtyFlags & 0x19L) != 0) {
      if (vm != null) {
        vmDetails = vm.getDetails();
      }
      // This runs even with null, so the observer on the previous model's field is dropped when
      // the model is cleared or swapped.
      updateRegistration(0, vmDetails);
      if (vmDetails != null) {
        vmDetailsGet = vmDetails.get();
      }
    }
    // 0x1a is 0x10, 0x8 and 0x2 combined, for price.
    if ((dirtyFlags & 0x1aL) != 0) {
      if (vm != null) {
        vmPrice = vm.getPrice();
      }
      updateRegistration(1, vmPrice);
      if (vmPrice != null) {
        vmPriceGet = vmPrice.get();
      }
    }
    // 0x1c is 0x10, 0x8 and 0x4 combined, for renewal.
    if ((dirtyFlags & 0x1cL) != 0) {
      if (vm != null) {
        vmRenewal = vm.getRenewal();
      }
      updateRegistration(2, vmRenewal);
      if (vmRenewal != null) {
        vmRenewalGet = vmRenewal.get();
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {
      this.subscriptionPaymentButton.setOnClickListener(mCallback1);
      this.subscriptionCancelButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // With no model or no value, null is written, which empties the view.
      TextViewBindingAdapter.setText(this.subscriptionDetails, vmDetailsGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      TextViewBindingAdapter.setText(this.subscriptionPrice, vmPriceGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      TextViewBindingAdapter.setText(this.subscriptionRenewal, vmRenewalGet);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // One null check covers both ids, so clicks before setVm do nothing.
    SubscriptionDetailsViewModel vm = mVm;
    if ((vm) != (null)) {
      switch (sourceId) {
        case 1:
          vm.onPaymentClicked();
          break;
        case 2:
          vm.onCancelClicked();
          break;
      }
    }
  }
}
