/*
 * Binds the loyalty program layout to a LoyaltyProgramViewModel. Five buttons forward clicks to
 * it, and the previous and next buttons take their visibility from two ObservableBoolean values it
 * exposes. Bits in mDirtyFlags track changes: 0x1 previous flag, 0x2 next flag, 0x4 new view
 * model, 0x8 full rebind. Setters and observed changes set them under the object lock, and
 * executeBindings consumes them. The animation view and the pager have ids but no bound values
 * here.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import callbacks.ClickHandlerImpl;
import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.loyalty.program.LoyaltyProgramViewModel;

public class FragmentLoyaltyProgramBindingImpl extends FragmentLoyaltyProgramBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Views with ids but no bound expressions sit in slots 6 and 7, after the root at 0 and the
    // five buttons at 1 to 5, hence eight slots in mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loyaltyLottie, 6);
    sViewsWithIds.put(R.id.loyaltyPager, 7);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback5;

  public FragmentLoyaltyProgramBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentLoyaltyProgramBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields, both registered in executeBindings: 0 is the previous-visible flag and
    // 1 is the next-visible flag.
    super(bindingComponent, root, 2
        , (Button) bindings[4]
        , (Button) bindings[1]
        , (LottieAnimationView) bindings[6]
        , (Button) bindings[3]
        , (ViewPager) bindings[7]
        , (Button) bindings[2]
        , (Button) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.loyaltyCheckpointsButton.setTag(null);
    this.loyaltyInfoButton.setTag(null);
    this.loyaltyNextButton.setTag(null);
    this.loyaltyPreviousButton.setTag(null);
    this.loyaltyResetButton.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
    mCallback3 = new ClickHandlerImpl(this, 3);
    mCallback4 = new ClickHandlerImpl(this, 4);
    mCallback5 = new ClickHandlerImpl(this, 5);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      setVm((LoyaltyProgramViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(LoyaltyProgramViewModel Vm) {
    // The view model itself is not observed; only the two flags it returns are, once
    // executeBindings registers them.
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeVmField((ObservableBoolean) object, fieldId, 0x1L);
      case 1:
        return onChangeVmField((ObservableBoolean) object, fieldId, 0x2L);
    }
    return false;
  }

  /**
   * Only a whole-object change (BR._all) sets the given bit; any other field id is reported as
   * unhandled.
   */
  private boolean onChangeVmField(ObservableBoolean field, int fieldId, long flag) {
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
    LoyaltyProgramViewModel vm = mVm;
    ObservableBoolean vmPreviousVisible = null;
    ObservableBoolean vmNextVisible = null;
    // INVISIBLE is the default when the view model or flag is null or false, so a hidden button
    // keeps its layout space.
    int vmPreviousVisibleGet = View.INVISIBLE;
    int vmNextVisibleGet = View.INVISIBLE;

    // Mask 0xd is 0x1 | 0x4 | 0x8. Example: the next flag turns true, giving dirtyFlags 0x2, so
    // this block is skipped and the previous button is untouched, while 0x2 & 0xe is nonzero and
    // the next button becomes VISIBLE.
    if ((dirtyFlags & 0xdL) != 0) {
      if (vm != null) {
        vmPreviousVisible = vm.getPreviousVisible();
      }
      // Registering null unregisters any earlier flag, so once the view model is cleared, the old
      // flag no longer reaches onFieldChange.
      updateRegistration(0, vmPreviousVisible);
      if (vmPreviousVisible != null && vmPreviousVisible.get()) {
        vmPreviousVisibleGet = View.VISIBLE;
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      if (vm != null) {
        vmNextVisible = vm.getNextVisible();
      }
      updateRegistration(1, vmNextVisible);
      if (vmNextVisible != null && vmNextVisible.get()) {
        vmNextVisibleGet = View.VISIBLE;
      }
    }
    // Callbacks 1 to 5 go to the info, previous, next, checkpoints and reset buttons, and onClick
    // maps the same ids to the view model's handlers.
    if ((dirtyFlags & 0x8L) != 0) {
      this.loyaltyInfoButton.setOnClickListener(mCallback1);
      this.loyaltyPreviousButton.setOnClickListener(mCallback2);
      this.loyaltyNextButton.setOnClickListener(mCallback3);
      this.loyaltyCheckpointsButton.setOnClickListener(mCallback4);
      this.loyaltyResetButton.setOnClickListener(mCallback5);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.loyaltyPreviousButton.setVisibility(vmPreviousVisibleGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.loyaltyNextButton.setVisibility(vmNextVisibleGet);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    LoyaltyProgramViewModel vm = mVm;
    // With no view model, clicks are dropped.
    if ((vm) != (null)) {
      switch (sourceId) {
        case 1:
          vm.onInfoClicked();
          break;
        case 2:
          vm.onPreviousClicked();
          break;
        case 3:
          vm.onNextClicked();
          break;
        case 4:
          vm.onCheckpointsClicked();
          break;
        case 5:
          vm.onResetClicked();
          break;
      }
    }
  }
}
