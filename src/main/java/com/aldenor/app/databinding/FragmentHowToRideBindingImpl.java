/*
 * Keeps the how-to-ride views in step with a HowToViewModel and a background Drawable through bits
 * in mDirtyFlags: 0x1 a new view model, 0x2 a change in the view model or its steps list, 0x4 a
 * new background, 0x8 a full rebind. Setters and onFieldChange OR bits in under the object lock
 * and request a rebind. executeBindings takes and clears the mask, then refreshes the background,
 * the view-model views and, on a full rebind, the two click listeners. Clicks come back through
 * onClick and go to close or onCtaClicked.
 */
package com.aldenor.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.ui.map.howto.HowToBindingsKt;
import com.aldenor.app.ui.map.howto.HowToStepConfig;
import com.aldenor.app.ui.map.howto.HowToViewModel;

public class FragmentHowToRideBindingImpl extends FragmentHowToRideBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public FragmentHowToRideBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0 and the five bound views at 1 to 5, matching the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentHowToRideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: 0 is the view model itself and 1 is its adapter steps list.
    super(bindingComponent, root, 2
        , (TextView) bindings[1]
        , (RecyclerView) bindings[2]
        , (ViewPager) bindings[3]
        , (Button) bindings[4]
        , (Button) bindings[5]
        );
    this.howToTitle.setTag(null);
    this.howToSelector.setTag(null);
    this.howToViewPager.setTag(null);
    this.howToCancel.setTag(null);
    this.howToCtaButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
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
      setVm((HowToViewModel) variable);
      return true;
    } else if (BR.background == variableId) {
      setBackground((Drawable) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(HowToViewModel Vm) {
    updateRegistration(0, Vm);
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 || localFieldId == 1) {
      // Every bound property of the view model (title, selector and its entries, steps, page, ride starting) is read again.
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    HowToViewModel vm = mVm;
    // Mask 0xc is 0x4 | 0x8, so the background is applied when it is set and on a full rebind.
    if ((dirtyFlags & 0xcL) != 0) {
      this.mboundView0.setBackground(mBackground);
    }
    // Mask 0xb is 0x1 | 0x2 | 0x8. With no view model this block does not run, so these views keep
    // what they last showed.
    if ((dirtyFlags & 0xbL) != 0 && vm != null) {
      // Registering the current steps list as field 1 lets changes to it reach onFieldChange and
      // set 0x2.
      updateRegistration(1, vm.getAdapterSteps());
      HowToViewModel.AdapterInfo info = vm.getAdapterInfo();
      int page = vm.getPage();
      this.howToTitle.setText(vm.getTitle());
      this.howToSelector.setVisibility(vm.getVehicleTypeSelectorVisible() ? View.VISIBLE : View.GONE);
      HowToBindingsKt.setItems(this.howToSelector, vm.getAdapterSteps());
      HowToBindingsKt.setSteps(this.howToViewPager, info, page);
      // A page at or past the end of the step list gives no step, which hides both buttons.
      // Example: with three steps, page 3 gives null, so cancel and the call-to-action button are
      // GONE; page 1 shows the second step's text.
      HowToStepConfig step = page < info.getSteps().size() ? info.getSteps().get(page) : null;
      this.howToCancel.setVisibility(step != null && step.isCancelVisible() ? View.VISIBLE : View.GONE);
      this.howToCtaButton.setVisibility(step != null ? View.VISIBLE : View.GONE);
      if (step != null) {
        this.howToCtaButton.setText(step.getCtaText());
      }
      // The button stays visible but is disabled while a ride is starting.
      this.howToCtaButton.setEnabled(!vm.getRideStarting());
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.howToCancel.setOnClickListener(mCallback1);
      this.howToCtaButton.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    HowToViewModel vm = mVm;
    if ((vm) == (null)) {
      return;
    }
    // Ids other than 1 and 2 do nothing.
    switch(sourceId) {
      case 1: {
        vm.close();
        break;
      }
      case 2: {
        vm.onCtaClicked();
        break;
      }
    }
  }
}
