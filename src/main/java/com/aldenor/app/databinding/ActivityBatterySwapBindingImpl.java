/*
 * Binds the battery swap activity by mapping three views from the inflated tree, where index 1 is
 * the info-bubble include, and by forwarding the OnboardingViewModel into that include. Dirty bits
 * in mDirtyFlags record what changed: 0x1 is a change in the included binding, 0x2 a new view
 * model and 0x4 a full invalidate. executeBindings clears the flags under the lock, hands the
 * model to the bubble when bit 0x2 or 0x4 is set, and then runs the bubble's own pending bindings.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.onboarding.OnboardingViewModel;

public class ActivityBatterySwapBindingImpl extends ActivityBatterySwapBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: 0 the root, 1 the included bubble layout and 2 the nav host; the include sits
    // inside the view at index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"layout_swap_info_bubble"},
        new int[]{1}, new int[]{R.layout.layout_swap_info_bubble});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nav_host_fragment, 2);
  }

  /**
   * -1 sets every bit, so the binding counts as dirty until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ActivityBatterySwapBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityBatterySwapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the include, which onFieldChange sees as id 0.
    super(bindingComponent, root, 1
        , (LayoutSwapInfoBubbleBinding) bindings[1]
        , (CoordinatorLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, which drops bits 0x1 and 0x2, because 0x4 alone already makes
      // executeBindings hand over the view model.
      mDirtyFlags = 0x4L;
    }
    infoBubbleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the bubble counts too, so this returns true while the include has bindings
    // to run even when this binding has none.
    return infoBubbleLayout.hasPendingBindings();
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
      // Bit 0x2 makes the next executeBindings hand the new model to the bubble;
      // notifyPropertyChanged then tells observers of BR.viewModel.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only an all-fields change from the include sets bit 0x1; a change to a single field
        // returns false.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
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
    OnboardingViewModel viewModel = mViewModel;
    // Mask 0x6 covers a new model (0x2) and a full invalidate (0x4); flags of 0x1 alone skip
    // setViewModel and leave the bubble's model as it is.
    if ((dirtyFlags & 0x6L) != 0) {
      this.infoBubbleLayout.setViewModel(viewModel);
    }
    // Runs the include's pending bindings on every pass, after its model may have been replaced
    // above.
    executeBindingsOn(infoBubbleLayout);
  }
}
