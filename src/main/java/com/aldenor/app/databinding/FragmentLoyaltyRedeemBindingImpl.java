/*
 * Binds the loyalty reward screen: a reward text and two buttons driven by a
 * LoyaltyRedeemViewModel. Three things set a bit in mDirtyFlags and schedule a rebind: setting the
 * view model, a change to its reward field, and invalidateAll. executeBindings then takes and
 * clears those bits under the lock and rewrites only what they cover. The reward field is observed
 * through updateRegistration slot 0, so its changes come back through onFieldChange. Clicks arrive
 * in onClick with the source id given to each handler and go to the view model if one is set.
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
import com.aldenor.app.R;
import com.aldenor.app.dto.LoyaltyProgramDTO;
import com.aldenor.app.dto.RewardType;
import com.aldenor.app.ui.loyaltyredeem.redeem.LoyaltyRedeemViewModel;

public class FragmentLoyaltyRedeemBindingImpl extends FragmentLoyaltyRedeemBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Dirty bits: 0x1 means the reward field changed, 0x2 the view model was replaced, and 0x4 a
   * full invalidation. The constructor's invalidateAll replaces the initial -1 with 0x4.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  public FragmentLoyaltyRedeemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four binding slots: index 0 is the root layout, 1 the reward text, 2 the program button and
    // 3 the close button, matching the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentLoyaltyRedeemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Button) bindings[3]
        , (Button) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.loyaltyRewardCloseButton.setTag(null);
    this.loyaltyRewardProgramButton.setTag(null);
    this.loyaltyRewardText.setTag(null);
    setRootTag(root);
    // Source id 1 is routed by onClick to onProgramClicked, and id 2 to onCloseClicked.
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
    if (BR.vm == variableId) {
      setVm((LoyaltyRedeemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(LoyaltyRedeemViewModel Vm) {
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
        return onChangeVmReward((ObservableField<LoyaltyProgramDTO.Checkpoint.Reward>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmReward(ObservableField<LoyaltyProgramDTO.Checkpoint.Reward> VmReward, int fieldId) {
    // Only a whole-value change (BR._all) marks the reward dirty; any other field id returns false
    // and changes nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    LoyaltyRedeemViewModel vm = mVm;
    ObservableField<LoyaltyProgramDTO.Checkpoint.Reward> vmReward = null;
    LoyaltyProgramDTO.Checkpoint.Reward vmRewardGet = null;
    String vmRewardText = null;

    // Mask 0x7 covers all three bits, so any change recomputes the text. The registration is
    // renewed each time, so a newly set view model's field is observed in place of the old one.
    if ((dirtyFlags & 0x7L) != 0) {
      if (vm != null) {
        vmReward = vm.getReward();
      }
      updateRegistration(0, vmReward);
      if (vmReward != null) {
        vmRewardGet = vmReward.get();
      }
      // A reward whose type is UNLOCKS formats its value with loyalty_reward_unlocks, and every
      // other type uses loyalty_reward_minutes. A missing view model, field or reward leaves the
      // text null.
      if (vmRewardGet != null) {
        vmRewardText = vmRewardGet.getType() == RewardType.UNLOCKS
            ? loyaltyRewardText.getResources().getString(R.string.loyalty_reward_unlocks, vmRewardGet.getValue())
            : loyaltyRewardText.getResources().getString(R.string.loyalty_reward_minutes, vmRewardGet.getValue());
      }
    }
    // Listeners are attached only on a full invalidation, because the callbacks are final and
    // never change after construction.
    if ((dirtyFlags & 0x4L) != 0) {
      this.loyaltyRewardProgramButton.setOnClickListener(mCallback1);
      this.loyaltyRewardCloseButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.loyaltyRewardText, vmRewardText);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    LoyaltyRedeemViewModel vm = mVm;
    // Clicks made before a view model is set are dropped.
    if ((vm) != (null)) {
      switch (sourceId) {
        case 1:
          vm.onProgramClicked();
          break;
        case 2:
          vm.onCloseClicked();
          break;
      }
    }
  }
}
