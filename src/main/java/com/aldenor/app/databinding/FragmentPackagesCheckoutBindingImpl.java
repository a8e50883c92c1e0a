/*
 * Connects the checkout screen's views to a PackagesCheckoutViewModel. The title and price text
 * follow two observable fields of the view model, and the payment method and pay buttons pass
 * their clicks to it. A long bitmask records what changed: setVm, field change callbacks and
 * invalidateAll set bits and request a rebind, and executeBindings takes the mask once and
 * refreshes only the views whose bits are set. Bit 0x1 is the title field, 0x2 the price field,
 * 0x4 a new view model and 0x8 a full rebind.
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
import com.aldenor.app.ui.shop.packages.checkout.PackagesCheckoutViewModel;

public class FragmentPackagesCheckoutBindingImpl extends FragmentPackagesCheckoutBinding implements ClickHandlerImpl.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before any
   * binding pass.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public FragmentPackagesCheckoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five binding slots: the root LinearLayout at 0 and the two text views and two buttons at 1
    // to 4, in the order the superclass constructor takes them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentPackagesCheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of observed slots: slot 0 holds the title field and slot 1 the price
    // field, registered in executeBindings.
    super(bindingComponent, root, 2
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find each view.
    this.mboundView0.setTag(null);
    this.checkoutTitle.setTag(null);
    this.checkoutPrice.setTag(null);
    this.checkoutPaymentMethodButton.setTag(null);
    this.checkoutPayButton.setTag(null);
    setRootTag(root);
    // The ids 1 and 2 are what onClick switches on: 1 is the payment method button, 2 the pay
    // button.
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x8 alone already selects every update in
      // executeBindings.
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
      setVm((PackagesCheckoutViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(PackagesCheckoutViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // A new view model sets 0x4, which passes both the 0xd and 0xe tests, so both fields are
      // re-read and re-registered.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Slot 0 (title) maps to bit 0x1 and slot 1 (price) to bit 0x2.
        return onChangeVmField(fieldId, 0x1L);
      case 1:
        return onChangeVmField(fieldId, 0x2L);
    }
    return false;
  }

  private boolean onChangeVmField(int fieldId, long flag) {
    // Only a whole-field change marks the view dirty; any other id returns false, and nothing is
    // rebound.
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
      // Copying and clearing under the lock means a change that arrives during this pass sets
      // fresh bits for the next pass.
      mDirtyFlags = 0;
    }
    PackagesCheckoutViewModel vm = mVm;
    ObservableField<String> field0 = null;
    String value0 = null;
    if ((dirtyFlags & 0xdL) != 0) {
      if (vm != null) {
        field0 = vm.getTitle();
      }
      // With a null view model this registers null, so slot 0 stops listening to a previous
      // model's title. Example: a mask of 0x4 gives 0x4 & 0xd = 0x4, so the title is re-read.
      updateRegistration(0, field0);
      if (field0 != null) {
        value0 = field0.get();
      }
    }
    ObservableField<String> field1 = null;
    String value1 = null;
    if ((dirtyFlags & 0xeL) != 0) {
      if (vm != null) {
        field1 = vm.getPrice();
      }
      updateRegistration(1, field1);
      if (field1 != null) {
        value1 = field1.get();
      }
    }
    // Listeners are attached only on a full rebind, because onClick reads mVm at click time.
    if ((dirtyFlags & 0x8L) != 0) {
      this.checkoutPaymentMethodButton.setOnClickListener(mCallback1);
      this.checkoutPayButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.checkoutTitle, value0);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.checkoutPrice, value1);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    PackagesCheckoutViewModel vm = mVm;
    // A click made before a view model is set, or after it is cleared, does nothing.
    if ((vm) != (null)) {
      switch (sourceId) {
        case 1:
          vm.onPaymentMethodClicked();
          break;
        case 2:
          vm.onPayClicked();
          break;
      }
    }
  }
}
