/*
 * Connects the thank-you layout's okay button to ThankYouViewModel.onOkayClicked. Construction
 * maps two views, clears their binding tags and calls invalidateAll, and the resulting
 * executeBindings pass sets the single click callback. setVm stores the model and marks bit 0x1,
 * which no binding step tests, so setting a model never reattaches the listener. onClick instead
 * fetches mVm at click time and ignores a null model.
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
import com.aldenor.app.ui.issuereport.thankyou.ThankYouViewModel;

public class FragmentThankYouForReportingBindingImpl extends FragmentThankYouForReportingBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full rebind. The value -1 keeps every bit set
   * until invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;

  public FragmentThankYouForReportingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are two slots: index 0 is the root LinearLayout and index 1 is the okay button. Both
    // are found by their binding tags, since no ids are mapped.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentThankYouForReportingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        );
    this.okayButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickHandlerImpl(this, 1);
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
      setVm((ThankYouViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(ThankYouViewModel Vm) {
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
    if ((dirtyFlags & 0x2L) != 0) {
      this.okayButton.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // sourceId is not checked because only callback 1 exists in this binding.
    ThankYouViewModel vm = mVm;
    if ((vm) != (null)) {
      vm.onOkayClicked();
    }
  }
}
