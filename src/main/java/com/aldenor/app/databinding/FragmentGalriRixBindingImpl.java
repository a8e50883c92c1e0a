/*
 * Keeps the fee layout in step with a GalriRixViewModel through a bit mask guarded by this
 * object's lock. Setters and observed property changes OR bits into mDirtyFlags and request a
 * rebind. executeBindings then swaps the mask to zero and applies only what those bits select: the
 * fee text, and on a full rebind the two click callbacks. Clicks return through onClick with the
 * id each callback was built with, and go to accept or decline.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickCallback;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.map.obz.moped.GalriRixViewModel;

/** Bits: 1 view model, 2 fee, 4 full rebind. */
public class FragmentGalriRixBindingImpl extends FragmentGalriRixBinding implements ClickCallback.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 3 match the casts in the private constructor, and slot 0 is the root, so
    // mapBindings is asked for four slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relocation_fee, 1);
    sViewsWithIds.put(R.id.relocation_fee_accept, 2);
    sViewsWithIds.put(R.id.relocation_fee_decline, 3);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  /**
   * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 before any
   * bind runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentGalriRixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentGalriRixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (TextView) bindings[1], (Button) bindings[2], (Button) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.relocationFee.setTag(null);
    this.relocationFeeAccept.setTag(null);
    this.relocationFeeDecline.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickCallback(this, 1);
    mCallback2 = new ClickCallback(this, 2);
    // Marks a full rebind, so the first executeBindings both sets the fee text and attaches the
    // click callbacks.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((GalriRixViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable GalriRixViewModel viewModel) {
    // Registers the view model as observed field 0 and drops any earlier one, so its property
    // changes reach onFieldChange with localFieldId 0.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    long flag;
    // A whole-object change and a galriRix change end in the same fee update, because
    // executeBindings tests 0x1, 0x2 and 0x4 together as mask 0x7. Other property ids are reported
    // as unhandled.
    if (fieldId == BR._all) {
      flag = 0x1L;
    } else if (fieldId == BR.galriRix) {
      flag = 0x2L;
    } else {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GalriRixViewModel viewModel = mViewModel;
    String fee = null;
    // With a null view model the fee stays null and the text is cleared. Example: only galriRix
    // changed, so dirtyFlags is 0x2. Then 0x2 & 0x7 is nonzero and the fee is set, while 0x2 & 0x4
    // is zero and the listeners are left alone.
    if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
      fee = viewModel.getGalriRix();
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.relocationFeeAccept.setOnClickListener(mCallback1);
      this.relocationFeeDecline.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.relocationFee, fee);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    GalriRixViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    if (sourceId == 1) {
      viewModel.accept();
    } else if (sourceId == 2) {
      viewModel.decline();
    }
  }
}
