/*
 * Binds the loyalty intro layout. The background Drawable is applied to the root layout, and the
 * two buttons forward clicks to a LoyaltyIntroViewModel. Bits in mDirtyFlags mark what changed
 * (0x1 background, 0x2 view model, 0x4 full rebind), and executeBindings consumes them under the
 * object lock. No field is observed, so only the setters and invalidateAll schedule work.
 */
package com.aldenor.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.ui.loyalty.intro.LoyaltyIntroViewModel;

public class FragmentLoyaltyIntroBindingImpl extends FragmentLoyaltyIntroBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  public FragmentLoyaltyIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentLoyaltyIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the close button and slot 1 the start button, matching the base constructor's
    // argument order; zero fields are observed.
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (Button) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.loyaltyIntroCloseButton.setTag(null);
    this.loyaltyIntroStartButton.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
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
    if (BR.background == variableId) {
      setBackground((Drawable) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((LoyaltyIntroViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setBackground(Drawable Background) {
    this.mBackground = Background;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.background);
    super.requestRebind();
  }

  @Override
  public void setViewModel(LoyaltyIntroViewModel ViewModel) {
    // The view model is not registered for observation. A new one sets 0x2, which executeBindings
    // never tests, so no view changes and clicks simply read the latest mViewModel.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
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
    Drawable background = mBackground;

    // Mask 0x5 is 0x1 | 0x4, so the background is reapplied when it is set and on a full rebind; a
    // null background is passed on as is.
    if ((dirtyFlags & 0x5L) != 0) {
      ViewBindingAdapter.setBackground(this.mboundView0, background);
    }
    // Listeners are attached on each full rebind. Start gets callback 1 and close gets callback 2,
    // which onClick maps to onStartClicked and onCloseClicked.
    if ((dirtyFlags & 0x4L) != 0) {
      this.loyaltyIntroStartButton.setOnClickListener(mCallback1);
      this.loyaltyIntroCloseButton.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    LoyaltyIntroViewModel viewModel = mViewModel;
    // Clicks that arrive before a view model is set, or with unknown ids, are ignored.
    if ((viewModel) != (null)) {
      switch (sourceId) {
        case 1:
          viewModel.onStartClicked();
          break;
        case 2:
          viewModel.onCloseClicked();
          break;
      }
    }
  }
}
