/*
 * Enables or disables the card input's submit button from the view model's isSubmitEnabled
 * observable. setVm, invalidateAll and changes of that observable each set a dirty bit and request
 * a rebind. executeBindings then reads the observable, watches it as local field 0 and applies its
 * value to the button. Later changes of the observable come back through onFieldChange, which sets
 * bit 0x1 so the next pass reads it again.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.payment.cardinput.CardInputViewModel;
import com.stripe.android.view.CardInputWidget;

public class FragmentCardInputBindingImpl extends FragmentCardInputBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The widget has no bound expression, so it is found by its id and placed at index 2 instead
    // of through a tag.
    sViewsWithIds.put(R.id.cardInputWidget, 2);
  }

  /**
   * Bits: 0x1 means the observable changed, 0x2 the view model was replaced, and 0x4 a full
   * rebind.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;

  public FragmentCardInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentCardInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: the one watched object is the submit-enabled observable.
    super(bindingComponent, root, 1
        , (CardInputWidget) bindings[2]
        , (Button) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ctaButton.setTag(null);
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
      setVm((CardInputViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(CardInputViewModel Vm) {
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
        // Only a whole-object change (BR._all) of field 0 counts. Any other field id or local
        // field returns false, so no rebind is requested.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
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
    CardInputViewModel vm = mVm;
    ObservableBoolean field0 = null;
    boolean value0 = false;
    // 0x7 covers all three bits, so every dirty reason rereads the observable. For example, a
    // setVm alone gives 0x2 & 0x7 = 0x2.
    if ((dirtyFlags & 0x7L) != 0) {
      if (vm != null) {
        field0 = vm.isSubmitEnabled();
      }
      // This runs even when field0 is null, so the object watched as field 0 follows the current
      // view model's observable.
      updateRegistration(0, field0);
      if (field0 != null) {
        // With no view model or no observable, value0 stays false and the button is disabled.
        value0 = field0.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.ctaButton.setEnabled(value0);
    }
  }
}
