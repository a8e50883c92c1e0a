/*
 * Wires the pre-scan screen's four buttons to a PodPreScanViewModel. Each button gets its own
 * ClickHandlerImpl with an id from 1 to 4, and each one routes into onClick. onClick reads the
 * current view model at click time and calls the matching handler. Nothing is observed: the dirty
 * mask has 0x1 for a new view model and 0x2 for a full rebind, and only a full rebind touches the
 * views, by attaching the listeners.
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
import com.aldenor.app.ui.batteryswap.swapsteps.podprescan.PodPreScanViewModel;

public class FragmentPodPreScanBindingImpl extends FragmentPodPreScanBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback4;

  public FragmentPodPreScanBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five binding slots: the root LinearLayout at 0 and the scan, hosts, help and support buttons
    // at 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentPodPreScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed slots, so onFieldChange has nothing to track and returns false.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        );
    this.scanButton.setTag(null);
    this.hostsButton.setTag(null);
    this.helpButton.setTag(null);
    this.supportButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The ids match onClick's cases: 1 scan, 2 hosts, 3 help, 4 support.
    mCallback1 = new ClickHandlerImpl(this, 1);
    mCallback2 = new ClickHandlerImpl(this, 2);
    mCallback3 = new ClickHandlerImpl(this, 3);
    mCallback4 = new ClickHandlerImpl(this, 4);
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
    if (BR.viewModel == variableId) {
      setViewModel((PodPreScanViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PodPreScanViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // executeBindings tests only 0x2, so a new model causes no view update. Clicks still reach
      // it because onClick reads mViewModel on each click.
      mDirtyFlags |= 0x1L;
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
    // Example: after the constructor the mask is 0x2, so the listeners are attached; a later
    // setViewModel gives 0x1, and 0x1 & 0x2 is 0, so this block is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      this.scanButton.setOnClickListener(mCallback1);
      this.hostsButton.setOnClickListener(mCallback2);
      this.helpButton.setOnClickListener(mCallback3);
      this.supportButton.setOnClickListener(mCallback4);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // An id outside 1 to 4 matches no case and is ignored.
    switch(sourceId) {
      case 1: {
        PodPreScanViewModel viewModel = mViewModel;
        // With no view model set, the click is dropped.
        if ((viewModel) != (null)) {
          viewModel.onScanClicked();
        }
        break;
      }
      case 2: {
        PodPreScanViewModel viewModel = mViewModel;
        if ((viewModel) != (null)) {
          viewModel.onHostsClicked();
        }
        break;
      }
      case 3: {
        PodPreScanViewModel viewModel = mViewModel;
        if ((viewModel) != (null)) {
          viewModel.onHelpClicked();
        }
        break;
      }
      case 4: {
        PodPreScanViewModel viewModel = mViewModel;
        if ((viewModel) != (null)) {
          viewModel.onSupportClicked();
        }
        break;
      }
    }
  }
}
