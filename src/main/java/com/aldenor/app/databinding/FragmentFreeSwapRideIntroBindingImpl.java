/*
 * Binds the free swap ride intro layout. It formats the incentive text from the view model's
 * observable incentive and the ResourceProvider, sets the background drawable on the root layout,
 * and routes the three buttons to the view model. Each setter and each change of the watched
 * incentive sets one dirty bit and requests a rebind. executeBindings reads and clears the bits
 * and updates only the views whose inputs changed. Clicks arrive in onClick with the ids 1 to 3
 * given to the callbacks in the constructor.
 */
package com.aldenor.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceProvider;
import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.dto.BatterySwapIncentive;
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideIntroViewModel;

public class FragmentFreeSwapRideIntroBindingImpl extends FragmentFreeSwapRideIntroBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Bits: 0x1 incentive changed, 0x2 view model, 0x4 background, 0x8 resource provider and 0x10
   * full rebind.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;

  public FragmentFreeSwapRideIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 bound views: the root at index 0, then the incentive text, how-it-works, start and close
    // buttons at 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentFreeSwapRideIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field: the incentive observable watched from executeBindings.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        );
    this.incentiveText.setTag(null);
    this.howItWorksButton.setTag(null);
    this.startButton.setTag(null);
    this.closeButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
    // onClick reads 1 as how-it-works, 2 as start and 3 as close.
    mCallback3 = new ClickHandlerImpl(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the full-rebind bit is set, and every mask executeBindings tests contains it, so each
      // view is refreshed.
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
    // Only the vm and background ids are accepted here. Any other id returns false.
    if (BR.vm == variableId) {
      setVm((FreeSwapRideIntroViewModel) variable);
      return true;
    } else if (BR.background == variableId) {
      setBackground((Drawable) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(FreeSwapRideIntroViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setBackground(Drawable Background) {
    this.mBackground = Background;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.background);
    super.requestRebind();
  }

  @Override
  public void setResourceProvider(ResourceProvider ResourceProvider) {
    this.mResourceProvider = ResourceProvider;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-object change of local field 0, the incentive observable, marks the text dirty.
    // Anything else returns false without asking for a rebind.
    if (localFieldId != 0 || fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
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
    FreeSwapRideIntroViewModel vm = mVm;
    ResourceProvider resourceProvider = mResourceProvider;
    ObservableField<BatterySwapIncentive> vmIncentive = null;
    BatterySwapIncentive incentive = null;
    // 0x1b is 0x1 | 0x2 | 0x8 | 0x10, so the text is recomputed when the incentive, view model,
    // resource provider or everything changes. A background change alone skips it, because 0x4 &
    // 0x1b = 0.
    if ((dirtyFlags & 0x1bL) != 0) {
      if (vm != null) {
        vmIncentive = vm.getIncentive();
      }
      // This runs even with a null observable, so field 0 keeps tracking the current view model's
      // incentive.
      updateRegistration(0, vmIncentive);
      if (vmIncentive != null) {
        incentive = vmIncentive.get();
      }
      // Formatting needs both the incentive and the provider. If either is missing, the text is
      // cleared rather than left showing an older incentive.
      if (incentive != null && resourceProvider != null) {
        this.incentiveText.setText(resourceProvider.getStringWithArgs(R.string.free_swap_ride_incentive,
            incentive.getType(), incentive.getValue(), incentive.getValidityInDays()));
      } else {
        this.incentiveText.setText(null);
      }
    }
    // 0x14 is 0x4 | 0x10, so the background is set on a background change or a full rebind.
    if ((dirtyFlags & 0x14L) != 0) {
      this.mboundView0.setBackground(mBackground);
    }
    // The listeners are installed only on a full rebind. They look up the view model when a button
    // is clicked.
    if ((dirtyFlags & 0x10L) != 0) {
      this.howItWorksButton.setOnClickListener(mCallback1);
      this.startButton.setOnClickListener(mCallback2);
      this.closeButton.setOnClickListener(mCallback3);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    FreeSwapRideIntroViewModel vm = mVm;
    // With no view model set, every click is ignored before the id is checked.
    if (vm == null) {
      return;
    }
    switch(sourceId) {
      case 1:
        vm.onHowItWorksClicked();
        break;
      case 2:
        vm.onStartClicked();
        break;
      case 3:
        vm.onCloseClicked();
        break;
    }
  }
}
