/*
 * Shows or hides the swap bubble and sets its text from two observables on OnboardingViewModel: a
 * visibility boolean and a message held as an Integer string resource id. Bit 0x1 marks a
 * visibility change, 0x2 a message change, 0x4 a new view model and 0x8 a full invalidation. On
 * any of these bits, executeBindings re-reads both observables and re-registers them under local
 * slots 0 and 1. Registering again is what moves the listeners when the view model is replaced.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import com.aldenor.app.ui.batteryswap.onboarding.OnboardingViewModel;

public class LayoutSwapInfoBubbleBindingImpl extends LayoutSwapInfoBubbleBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  private final CoordinatorLayout mboundView0;

  public LayoutSwapInfoBubbleBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the root CoordinatorLayout, 1 the bubble and 2 its text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutSwapInfoBubbleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields match the registration slots: 0 for the visibility observable and 1 for the
    // message.
    super(bindingComponent, root, 2
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.swapInfoBubble.setTag(null);
    this.swapInfoText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the full-invalidation bit and is set alone. Because it is inside 0xf, the next pass
      // redraws both views.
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
    if (BR.viewModel == variableId) {
      setViewModel((OnboardingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(OnboardingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object notifications (BR._all) count. Returning false tells the caller no rebind
    // is needed.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      // Slot 0 maps to 0x1 and any other slot to 0x2. For example, a change to the message
      // observable in slot 1 sets 0x2.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnboardingViewModel viewModel = mViewModel;
    ObservableBoolean viewModelSwapInfoVisible = null;
    ObservableField<Integer> viewModelSwapInfoMessage = null;
    boolean visible = false;
    Integer message = null;
    // 0xf covers all four bits, and any one of them refreshes both views together.
    if ((dirtyFlags & 0xfL) != 0) {
      if (viewModel != null) {
        viewModelSwapInfoVisible = viewModel.getSwapInfoVisible();
        viewModelSwapInfoMessage = viewModel.getSwapInfoMessage();
      }
      // When there is no view model, the observables are null here. Registering null drops any
      // listener left from an earlier view model.
      updateRegistration(0, viewModelSwapInfoVisible);
      updateRegistration(1, viewModelSwapInfoMessage);
      if (viewModelSwapInfoVisible != null) {
        visible = viewModelSwapInfoVisible.get();
      }
      if (viewModelSwapInfoMessage != null) {
        message = viewModelSwapInfoMessage.get();
      }
      // visible stays false when there is no view model or observable, so the bubble is then GONE.
      this.swapInfoBubble.setVisibility(visible ? View.VISIBLE : View.GONE);
      // Null and -1 leave the previous text in place. Any other value is passed to
      // TextView.setText(int) as a string resource id.
      if (message != null && message != -1) {
        this.swapInfoText.setText(message);
      }
    }
  }
}
