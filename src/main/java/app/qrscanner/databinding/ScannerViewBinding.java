/*
 * Binds the scanner layout's views to a QrScannerPresenter in both directions. Change notices from
 * the presenter map to bits in mDirtyFlags: 0x1 model, 0x2 code entry mode, 0x4 flashlight, 0x8
 * entered code, 0x10 pricing text, 0x20 its visibility, 0x40 pricing start hint and 0x80 full
 * refresh. executeBindings reads and applies only the properties whose bits are set. Text typed
 * into codeInput flows back through an inverse listener to setEnteredCode, and the flash and back
 * buttons forward their clicks to the presenter. The parent binding supplies the presenter through
 * setViewModel.
 */
package app.qrscanner.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.endridecameralocation.qrscanner.TierViewFinderView;

import io.fotoapparat.view.CameraView;

import com.aldenor.app.BR;
import app.resources3.DrawableIds;
import app.featureflags2.ViewIds;
import app.qrscanner.binding.VisibilityAdapter;
import app.qrscanner.callback.ClickHandler;
import app.qrscanner2.QrScannerPresenter;
import adapters.ViewBindingAdapters;

public class ScannerViewBinding extends AbstractScannerViewBinding implements ClickHandler.ClickCallback {

  /**
   * There are no included layouts; all thirteen slots come from binding tags or from the id table
   * below.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback4;

  public long mDirtyFlags;
  static {
    // Slots 6 to 12 are views found by id alone. Slots 0 to 5 are the tagged views, and the
    // constructor clears their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.cameraView, 6);
    sViewsWithIds.put(ViewIds.viewFinder, 7);
    sViewsWithIds.put(ViewIds.topGuideline, 8);
    sViewsWithIds.put(ViewIds.bottomGuideline, 9);
    sViewsWithIds.put(ViewIds.inputBarrier, 10);
    sViewsWithIds.put(ViewIds.messageBarrier, 11);
    sViewsWithIds.put(ViewIds.composeViewAdapter, 12);
  }
  public ScannerViewBinding(final DataBindingComponent bindingComponent, final View root
      ) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  public ScannerViewBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // The 1 is the number of observed slots, here just the presenter, matching the single case in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (Guideline) bindings[9]
        , (CameraView) bindings[6]
        , (EditText) bindings[3]
        , (ImageView) bindings[2]
        , (Barrier) bindings[10]
        , (ImageView) bindings[1]
        , (TierViewFinderView) bindings[7]
        , (ComposeView) bindings[5]
        , (Barrier) bindings[11]
        , (ComposeViewAdapter) bindings[12]
        , (OctopusText) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (Guideline) bindings[8]
        );
    this.mDirtyFlags = -1L;
    this.codeInput.setTag(null);
    this.backButton.setTag(null);
    this.flashButton.setTag(null);
    this.composeView.setTag(null);
    this.statusText.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new ClickHandler(this, 1);
    // The second argument is the sourceId that onClick receives: 1 is attached to the flash button
    // and 2 to the back button in executeBindings.
    mCallback4 = new ClickHandler(this, 2);
    // Replaces the -1 set above with 0x80, so the first pass applies every binding and installs
    // the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is in every mask that executeBindings tests, so assigning it alone is enough to
        // redo everything.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // With no included layouts, only this binding's own bits count.
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((QrScannerPresenter) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }
  @Override
  public void setViewModel(final QrScannerPresenter ViewModel) {
    // Moves the slot 0 observer to the new presenter; its later notices arrive in onFieldChange
    // with localFieldId 0.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(
      final int localFieldId,
      final Object object,
      final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((QrScannerPresenter) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeViewModel(final QrScannerPresenter Model, final int fieldId) {
    // Each known property ORs in its own bit, so several changes made before one pass are applied
    // together. An unknown field id returns false and causes no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.codeEnterMode) {
      synchronized(this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.flashlightOn) {
      synchronized(this) {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.enteredCode) {
      synchronized(this) {
        this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.experimentalPricingText) {
      synchronized(this) {
        this.mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.experimentalPricingTextVisible) {
      synchronized(this) {
        this.mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.pricingStartHintVisible) {
      synchronized(this) {
        this.mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Bits are read and cleared under the lock, so a notice that arrives mid-pass is kept for
      // the next pass.
      mDirtyFlags = 0;
    }
        Drawable viewModelIsFlashlightOn2Drawable = null;
        java.lang.String viewModelGetExperimentalPricingText2 = null;
        java.lang.String viewModelGetEnteredCode2 = null;
        boolean viewModelIsCodeEnterMode2 = false;
        app.qrscanner2.QrScannerPresenter viewModel = this.viewModel;
        Drawable viewModelIsFlashlightOn2Drawable1 = null;
        boolean viewModelIsExperimentalPricingTextVisible2 = false;
        boolean viewModelIsPricingStartHintVisible2 = false;
        boolean viewModelIsFlashlightOn2 = false;

        // 0xff covers every bit, so any pending change enters the read phase. Each read then
        // checks a mask made of its own bit plus 0x1 and 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0x85 is 0x80|0x4|0x1. Unlike the other reads, this block also runs with a null
                // model and then treats the flashlight as off.
                if ((dirtyFlags & 0x85L) != 0) {
                        // read viewModel.isFlashlightOn2
                        viewModelIsFlashlightOn2 = viewModel != null ? viewModel.isFlashlightOn() : false;
if((dirtyFlags & 0x85L) != 0) {
if(viewModelIsFlashlightOn2) {
			dirtyFlags |= 0x200L;
			dirtyFlags |= 0x800L;
} else {
			dirtyFlags |= 0x100L;
			dirtyFlags |= 0x400L;
}
}
                    // flash button drawables depend on the flashlight state
                    viewModelIsFlashlightOn2Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(flashButton.getContext(), viewModelIsFlashlightOn2 ? DrawableIds.flashOnIcon : DrawableIds.flashOffIcon);
                    // Like the icon above, the background picks the on or off drawable. With a
                    // null model the flag is false, so both resolve to the off variants.
                    viewModelIsFlashlightOn2Drawable1 = viewModelIsFlashlightOn2 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(flashButton.getContext(), DrawableIds.flashOnBackground)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(flashButton.getContext(), DrawableIds.flashOffBackground));
                }
                // Reads that need the presenter are skipped on null and keep the defaults declared
                // above: null text and false flags.
                if (((dirtyFlags & 0x89L) != 0) && (viewModel != null)) {
                        // read viewModel.enteredCode2
                        viewModelGetEnteredCode2 = viewModel.getEnteredCode();
                }
                if (((dirtyFlags & 0xa1L) != 0) && (viewModel != null)) {
                        // read viewModel.isExperimentalPricingTextVisible2
                        viewModelIsExperimentalPricingTextVisible2 = viewModel.isExperimentalPricingTextVisible();
                }
                if (((dirtyFlags & 0xc1L) != 0) && (viewModel != null)) {
                        // read viewModel.isPricingStartHintVisible2
                        viewModelIsPricingStartHintVisible2 = viewModel.isPricingStartHintVisible();
                }
                if (((dirtyFlags & 0x91L) != 0) && (viewModel != null)) {
                        // read viewModel.experimentalPricingText2
                        viewModelGetExperimentalPricingText2 = viewModel.getExperimentalPricingText();
                }
                // 0x83 is 0x80|0x2|0x1, so code entry mode is read on its own change, a model swap
                // or a full refresh.
                if (((dirtyFlags & 0x83L) != 0) && (viewModel != null)) {
                        // read viewModel.isCodeEnterMode2
                        viewModelIsCodeEnterMode2 = viewModel.isCodeEnterMode();
                }
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so a
            // value echoed back through the inverse listener is not written again.
            TextViewBindingAdapter.setText(this.codeInput, viewModelGetEnteredCode2);
        }
        // Listeners are installed only on a full refresh, which the constructor triggers once.
        if ((dirtyFlags & 0x80L) != 0) {

            // Only the after-changed hook is set, so each edit calls the inverse listener at the
            // bottom of this class.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, codeInputandroidTextAttrCodeAttrChanged);
            this.backButton.setOnClickListener(mCallback4);
            this.flashButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.flashButton, viewModelIsFlashlightOn2Drawable1);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.flashButton, viewModelIsFlashlightOn2Drawable);
        }
        // With a null model both visibility flags used below stay false.
        if ((dirtyFlags & 0xc1L) != 0) {

            VisibilityAdapter.setComposeViewVisible(this.composeView, viewModelIsPricingStartHintVisible2);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, viewModelGetExperimentalPricingText2);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            ViewBindingAdapters.setVisible(this.statusText, viewModelIsExperimentalPricingTextVisible2);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // Passes false when no presenter is set.
            VisibilityAdapter.setLayoutVisible(this.rootLayout, viewModelIsCodeEnterMode2);
        }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(final int sourceId, final View callbackArg0) {

    // viewModel != null
    boolean viewModelJavaUtilObjectsisNull = false;

    // sourceId is the id given to ClickHandler in the constructor; any other id does nothing.
    switch(sourceId) {
      case 1 : {
        app.qrscanner2.QrScannerPresenter viewModel = this.viewModel;
        viewModelJavaUtilObjectsisNull = (viewModel) != (null);
        if (viewModelJavaUtilObjectsisNull) {



          // A click with no presenter set does nothing. The icon is redrawn later through the
          // flashlightOn notice (bit 0x4), not here.
          viewModel.toggleFlashlight();
        }
        break;
      }
      case 2 : {

        // viewModel != null
        app.qrscanner2.QrScannerPresenter viewModel = this.viewModel;
        viewModelJavaUtilObjectsisNull = (viewModel) != (null);
        if (viewModelJavaUtilObjectsisNull) {



          // The back button calls notifyDalriTecScan. A null model ignores the click.
          viewModel.notifyDalriTecScan();
        }
        break;
      }
    }
  }
  // pushes the text typed into codeInput back to the view model
  public InverseBindingListener codeInputandroidTextAttrCodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String codeInputGetTextString = null;
            app.qrscanner2.QrScannerPresenter viewModel = ScannerViewBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaUtilObjectsisNull = false;
            codeInputGetTextString = TextViewBindingAdapter.getTextString(ScannerViewBinding.this.codeInput);

            viewModelJavaUtilObjectsisNull = (viewModel) != (null);
            if (viewModelJavaUtilObjectsisNull) {



                // If the presenter then reports enteredCode, bit 0x8 rebinds codeInput, and the
                // unchanged-text check in setText stops a loop.
                viewModel.setEnteredCode(codeInputGetTextString);
            }
        }
    };
}
