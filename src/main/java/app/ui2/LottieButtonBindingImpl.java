/*
 * Binds a ZoneWarningViewModel to a screen that shows an animation or image, a title with its
 * colour, a subtitle, and a button whose click calls the model's onBackClicked. The model is the
 * only observed object (local field 0), and each of its bindable properties has its own dirty bit,
 * so a change to one property refreshes only the views that use it. setViewModel and observed
 * changes record bits and request a rebind. executeBindings takes and clears the bits, reads the
 * needed values and pushes them to the views.
 */
package app.ui2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callbacks.ClickHandlerImpl;
import app.zone.onboarding.ZoneWarningViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.aldenor.app.BR;
import app.parking.ui2.LottieAnimationHelper;

public class LottieButtonBindingImpl extends LottieButtonBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    // Null because every view here carries a binding and is found by its tag rather than by id.
    sViewsWithIds = null;
  }

  /**
   * Bits: 0x1 the whole model, 0x2 lottieAnimation, 0x4 imageResourceId, 0x8 title, 0x10
   * titleColor, 0x20 subTitle, 0x40 full invalidation.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout mboundView0;

  public final View.OnClickListener mCallback1;

  public LottieButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public LottieButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (com.aldenor.octopus.widget.button.OctopusButtonPrimary) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.animationView.setTag(null);
    this.button.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandlerImpl(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x40 is part of every mask in executeBindings, so a full invalidation rereads every
      // property and sets the click listener.
      mDirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ZoneWarningViewModel) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModel(ZoneWarningViewModel ViewModel, int fieldId) {
    // Each property id maps to its own bit; an unlisted property id returns false, so no rebind is
    // requested.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.lottieAnimation) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.imageResourceId) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.title) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.titleColor) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.subTitle) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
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
      mDirtyFlags = 0;
    }
    // With no model, these defaults (null texts, zero ids and colour) stay in place and are still
    // pushed to the views.
    int viewModelImageResourceId = 0;
    int viewModelTitleColor = 0;
    java.lang.Integer viewModelLottieAnimation = null;
    java.lang.String viewModelTitle = null;
    ZoneWarningViewModel viewModel = this.viewModel;
    java.lang.String viewModelSubTitle = null;

    if ((dirtyFlags & 0x7fL) != 0) {


      // Each mask joins a property's bit with 0x1 and 0x40. For example, 0x49 is 0x40 | 0x8 | 0x1,
      // so the title is reread on a new model, on a full invalidation or on a title change.
      if (((dirtyFlags & 0x49L) != 0)) {

        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
        }
      }
      // lottieAnimation and imageResourceId are read together because the helper below takes both,
      // so a change to either (0x2 or 0x4) refreshes both.
      if (((dirtyFlags & 0x47L) != 0)) {

        if (viewModel != null) {
          // read viewModel.imageResourceId
          viewModelImageResourceId = viewModel.getImageResourceId();
          // read viewModel.lottieAnimation
          viewModelLottieAnimation = viewModel.getLottieAnimation();
        }
      }
      if (((dirtyFlags & 0x51L) != 0)) {

        if (viewModel != null) {
          // read viewModel.titleColor
          viewModelTitleColor = viewModel.getTitleColor();
        }
      }
      if (((dirtyFlags & 0x61L) != 0)) {

        if (viewModel != null) {
          // read viewModel.subTitle
          viewModelSubTitle = viewModel.getSubTitle();
        }
      }
    }
    if ((dirtyFlags & 0x47L) != 0) {

      LottieAnimationHelper.setAnimationOrDrawable(this.animationView, viewModelLottieAnimation, viewModelImageResourceId);
    }
    if ((dirtyFlags & 0x40L) != 0) {

      this.button.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      TextViewBindingAdapter.setText(this.subtitleText, viewModelSubTitle);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
    }
    // Example: a titleColor change leaves dirtyFlags at 0x10; 0x10 & 0x49 is 0 and 0x10 & 0x51 is
    // 0x10, so only the colour is set.
    if ((dirtyFlags & 0x51L) != 0) {

      this.titleText.setTextColor(viewModelTitleColor);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // sourceId is ignored because the only callback has id 1; a click while no model is set does
    // nothing.
    ZoneWarningViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



      viewModel.onBackClicked();
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((ZoneWarningViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ZoneWarningViewModel ViewModel) {
    // Moves the observation of field 0 from the old model to the new one before storing it and
    // marking bit 0x1.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
}
