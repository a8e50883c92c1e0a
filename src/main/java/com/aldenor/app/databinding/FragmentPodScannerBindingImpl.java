/*
 * Connects the pod scanner screen to a PodScannerViewModel in both directions. The code field
 * shows vm.getCode(), and every edit writes back through setCode. Five buttons send clicks to the
 * model through numbered ClickHandlerImpl callbacks. The camera view and overlay have ids but no
 * bindings, so they are found through the sViewsWithIds table. The dirty mask uses 0x1 for a new
 * view model and 0x2 for a full rebind.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.podscan.PodScannerViewModel;
import com.aldenor.app.ui.batteryswap.podscan.PodViewFinder;
import io.fotoapparat.view.CameraView;

public class FragmentPodScannerBindingImpl extends FragmentPodScannerBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps the two view ids to slots 7 and 8, after the root at 0 and the bound views at 1 to 6,
    // so mapBindings finds them by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.camera_view, 7);
    sViewsWithIds.put(R.id.podPreviewOverlay, 8);
  }

  private long mDirtyFlags = -1L;

  private final FrameLayout mboundView0;

  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback4;
  private final View.OnClickListener mCallback5;

  /**
   * Reads the field's current text as a String and pushes it to the model; the edit is dropped
   * when no model is set.
   */
  private final InverseBindingListener codeEditTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String codeEditTextGetTextString = TextViewBindingAdapter.getTextString(codeEditText);
      PodScannerViewModel vm = mVm;
      if ((vm) != (null)) {
        vm.setCode(codeEditTextGetTextString);
      }
    }
  };

  public FragmentPodScannerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root at 0, the code field and buttons at 1 to 6, and the camera and overlay
    // at 7 and 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentPodScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CameraView) bindings[7]
        , (PodViewFinder) bindings[8]
        , (EditText) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (Button) bindings[5]
        , (Button) bindings[6]
        );
    // Only the views found by binding tag have their tags cleared; the camera and overlay are
    // found by id.
    this.codeEditText.setTag(null);
    this.flashlightButton.setTag(null);
    this.enterCodeButton.setTag(null);
    this.hostsButton.setTag(null);
    this.cancelButton.setTag(null);
    this.backButton.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The ids match onClick's cases: 1 flashlight, 2 enter code, 3 hosts, 4 cancel, 5 back.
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
      setVm((PodScannerViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(PodScannerViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Setting a model sets 0x1, which passes the 0x3 test, so the code is re-read, while the
      // watcher and listeners are left as they are.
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
    PodScannerViewModel vm = mVm;
    String vmCode = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (vm != null) {
        // The code is not observed (zero observed slots), so a change made to it inside the model
        // shows only after setVm or invalidateAll.
        vmCode = vm.getCode();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model, vmCode is null and the field is cleared. The adapter skips setting text
      // equal to what is shown, which keeps the watcher from writing the same value back.
      TextViewBindingAdapter.setText(this.codeEditText, vmCode);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The three nulls leave the before, on and after text hooks unused; only the inverse
      // listener receives changes.
      TextViewBindingAdapter.setTextWatcher(this.codeEditText, null, null, null, codeEditTextandroidTextAttrChanged);
      this.flashlightButton.setOnClickListener(mCallback1);
      this.enterCodeButton.setOnClickListener(mCallback2);
      this.hostsButton.setOnClickListener(mCallback3);
      this.cancelButton.setOnClickListener(mCallback4);
      this.backButton.setOnClickListener(mCallback5);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    PodScannerViewModel vm = mVm;
    // With no view model set, every click is dropped.
    if ((vm) == (null)) {
      return;
    }
    switch(sourceId) {
      case 1: {
        vm.onFlashlightClicked();
        break;
      }
      case 2: {
        vm.onEnterCodeClicked();
        break;
      }
      case 3: {
        vm.onHostsClicked();
        break;
      }
      case 4: {
        vm.onCancelClicked();
        break;
      }
      case 5: {
        vm.onBackClicked();
        break;
      }
    }
  }
}
