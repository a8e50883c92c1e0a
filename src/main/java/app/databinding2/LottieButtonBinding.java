/*
 * Binds a RideViewModel to a card with a Lottie animation, header, title, message and detail
 * texts, a bottom area and two buttons. Each observable property of the model owns one dirty bit,
 * from 0x1 for the whole model through 0x800 for the title, and 0x1000 means bind everything.
 * onChangeRideViewModelError and setViewModel set bits under the binding's lock, and
 * executeBindings() clears them and writes only the views whose mask overlaps the bits it took.
 * The two buttons route clicks through BindingClickListener ids 1 and 2 to onBindingClick, which
 * forwards each click to whatever model is held at that moment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import callback.BindingClickListener;
import ride.RideViewModel;
import textbinding.TextBindingAdapter;
import views.VisibilityAdapters;
import widgets.ViewBindingAdapters;

public class LottieButtonBinding extends LottieButtonBindingBase implements BindingClickListener.BindingClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the container view is looked up by id; mapBindings puts it at bindings[9], which is
    // passed to the base constructor.
    sViewsWithIds.put(ViewIds.container, 9);
  }
  // views
  public final ConstraintLayout rootLayout;
  /**
   * Shown or hidden from the model's bottomVisible under mask 0x1401.
   */
  public final ConstraintLayout bottomLayout;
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
          // Assigns rather than ORs: 0x1000 is the "bind everything" bit that every mask tested in
          // executeBindings() includes, so all views and both click listeners are written on the next pass.
          mDirtyFlags = 0x1000L;
      }
      requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onChangeRideViewModelError((RideViewModel) object, fieldId);
      }
      return false;
  }
  /**
   * Maps each model property id to its bit: _all 0x1, animationVisible 0x2, animationRes 0x4,
   * headerText 0x8, headerTextColor 0x10, messageText 0x20, detailText 0x40, detailVisible 0x80,
   * primaryButtonEnabled 0x100, primaryButtonText 0x200, bottomVisible 0x400, titleText 0x800. An
   * unknown id returns false and sets nothing.
   */
  public final boolean onChangeRideViewModelError(RideViewModel RideViewModel, int fieldId) {
      if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      else if (fieldId == BR.animationVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
      }
      else if (fieldId == BR.animationRes) {
          synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
          return true;
      }
      else if (fieldId == BR.headerText) {
          synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
          return true;
      }
      else if (fieldId == BR.headerTextColor) {
          synchronized(this) {
              mDirtyFlags |= 0x10L;
          }
          return true;
      }
      else if (fieldId == BR.messageText) {
          synchronized(this) {
              mDirtyFlags |= 0x20L;
          }
          return true;
      }
      else if (fieldId == BR.detailText) {
          synchronized(this) {
              mDirtyFlags |= 0x40L;
          }
          return true;
      }
      else if (fieldId == BR.detailVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x80L;
          }
          return true;
      }
      else if (fieldId == BR.primaryButtonEnabled) {
          synchronized(this) {
              mDirtyFlags |= 0x100L;
          }
          return true;
      }
      else if (fieldId == BR.primaryButtonText) {
          synchronized(this) {
              mDirtyFlags |= 0x200L;
          }
          return true;
      }
      else if (fieldId == BR.bottomVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x400L;
          }
          return true;
      }
      else if (fieldId == BR.titleText) {
          synchronized(this) {
              mDirtyFlags |= 0x800L;
          }
          return true;
      }
      return false;
  }

  @Override
  public final void onBindingClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        RideViewModel viewModel = mError;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onSecondaryButtonClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        RideViewModel viewModel = mError;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onPrimaryButtonClick();
        }
        break;
      }
    }
  }

  /**
   * Starts at all ones so anything checking hasPendingBindings() before invalidateAll() runs sees the binding as dirty.
   */
  public long mDirtyFlags = -1L;
  /**
   * Both listeners are made once in the constructor and attached in executeBindings() only when
   * bit 0x1000 is set, so each button keeps the same listener across rebinds.
   */
  public final View.OnClickListener onLeftClickListener;
  public final View.OnClickListener onRightClickListener;
  // views
  public final TextView titleText;

  public LottieButtonBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 10 array slots: indexes 0 through 8 are the views cast in the next constructor, and 9 is the
    // container found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public LottieButtonBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 observable slot, for the model. Each cast must match the view type at that index; for
    // example, bindings[1] is the animation view and bindings[6] the primary button.
    super(bindingComponent, root, 1
        , (ImageButton) bindings[5]
        , (OctopusButtonPrimary) bindings[6]
        , (ConstraintLayout) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (LottieAnimationView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bottomLayout = (ConstraintLayout) bindings[7];
    this.bottomLayout.setTag(null);
    this.titleText = (TextView) bindings[8];
    this.titleText.setTag(null);
    this.secondaryButton.setTag(null);
    this.primaryButton.setTag(null);
    this.messageText.setTag(null);
    this.detailText.setTag(null);
    this.animationView.setTag(null);
    this.headerText.setTag(null);
    setRootTag(root);
    // listeners
    onLeftClickListener = new BindingClickListener(this, 1);
    onRightClickListener = new BindingClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    RideViewModel viewModel = mError;
    int viewModelAnimationRes;
    int viewModelHeaderTextColor;
    java.lang.String viewModelHeaderText;
    java.lang.String viewModelDetailText;
    boolean viewModelAnimationVisible;
    boolean viewModelPrimaryButtonEnabled;
    boolean viewModelBottomVisible;
    java.lang.String viewModelMessageText;
    boolean viewModelDetailVisible;
    java.lang.String viewModelTitleText;
    java.lang.String viewModelPrimaryButtonText;

    // 0x1fff covers every bit. When none is set, all values fall to their defaults and no view is
    // written, because every write below is gated by a nonzero mask.
    if ((dirtyFlags & 0x1fffL) != 0) {
      // safeUnbox turns a null animation resource, or a missing model, into 0.
      viewModelAnimationRes = (dirtyFlags & 0x1005L) != 0 ? ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getAnimationRes() : null) : 0;
      viewModelDetailText = (dirtyFlags & 0x1041L) != 0 && viewModel != null ? viewModel.getDetailText() : null;
      viewModelAnimationVisible = (dirtyFlags & 0x1003L) != 0 && viewModel != null ? viewModel.isAnimationVisible() : false;
      viewModelPrimaryButtonEnabled = (dirtyFlags & 0x1101L) != 0 && viewModel != null ? viewModel.isPrimaryButtonEnabled() : false;
      viewModelBottomVisible = (dirtyFlags & 0x1401L) != 0 && viewModel != null ? viewModel.isBottomVisible() : false;
      viewModelMessageText = (dirtyFlags & 0x1021L) != 0 && viewModel != null ? viewModel.getMessageText() : null;
      viewModelDetailVisible = (dirtyFlags & 0x1081L) != 0 && viewModel != null ? viewModel.isDetailVisible() : false;
      viewModelTitleText = (dirtyFlags & 0x1801L) != 0 && viewModel != null ? viewModel.getTitleText() : null;
      viewModelPrimaryButtonText = (dirtyFlags & 0x1201L) != 0 && viewModel != null ? viewModel.getPrimaryButtonText() : null;
      viewModelHeaderText = (dirtyFlags & 0x1009L) != 0 && viewModel != null ? viewModel.getHeaderText() : null;
      viewModelHeaderTextColor = (dirtyFlags & 0x1011L) != 0 && viewModel != null ? viewModel.getHeaderTextColor() : 0;
    } else {
      viewModelBottomVisible = false;
      viewModelPrimaryButtonEnabled = false;
      viewModelDetailVisible = false;
      viewModelAnimationVisible = false;
      viewModelAnimationRes = 0;
      viewModelHeaderTextColor = 0;
      viewModelTitleText = null;
      viewModelPrimaryButtonText = null;
      viewModelMessageText = null;
      viewModelDetailText = null;
      viewModelHeaderText = null;
    }
    // Worked example: a headerText change leaves dirtyFlags at 0x8, so only the 0x1009 test is
    // nonzero and just the header text is read and written. setViewModel leaves 0x1, which hits
    // every mask except 0x1000, so all views are refreshed but the listeners are not re-attached.
    if ((dirtyFlags & 0x1401L) != 0) {
      VisibilityAdapters.setVisible(this.bottomLayout, viewModelBottomVisible);
    }
    if ((dirtyFlags & 0x1801L) != 0) {
      TextBindingAdapter.setText(this.titleText, viewModelTitleText);
    }
    // Only the bind-everything bit attaches listeners: the left listener goes on the secondary
    // button and the right listener on the primary button.
    if ((dirtyFlags & 0x1000L) != 0) {
      this.secondaryButton.setOnClickListener(onLeftClickListener);
      this.primaryButton.setOnClickListener(onRightClickListener);
    }
    if ((dirtyFlags & 0x1101L) != 0) {
      this.primaryButton.setEnabled(viewModelPrimaryButtonEnabled);
    }
    if ((dirtyFlags & 0x1201L) != 0) {
      this.primaryButton.setText(viewModelPrimaryButtonText);
    }
    if ((dirtyFlags & 0x1021L) != 0) {
      TextBindingAdapter.setText(this.messageText, viewModelMessageText);
    }
    if ((dirtyFlags & 0x1041L) != 0) {
      TextBindingAdapter.setText(this.detailText, viewModelDetailText);
    }
    if ((dirtyFlags & 0x1081L) != 0) {
      VisibilityAdapters.setVisible(this.detailText, viewModelDetailVisible);
    }
    // Visibility and animation resource have separate bits, so a change to one does not re-apply
    // the other.
    if ((dirtyFlags & 0x1003L) != 0) {
      VisibilityAdapters.setVisible(this.animationView, viewModelAnimationVisible);
    }
    if ((dirtyFlags & 0x1005L) != 0) {
      ViewBindingAdapters.setIcon(this.animationView, viewModelAnimationRes);
    }
    if ((dirtyFlags & 0x1009L) != 0) {
      TextBindingAdapter.setText(this.headerText, viewModelHeaderText);
    }
    // Header color is an int read under its own bit 0x10; with a null model the color passed here
    // is 0.
    if ((dirtyFlags & 0x1011L) != 0) {
      this.headerText.setTextColor(viewModelHeaderTextColor);
    }
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable RideViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.mError = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    // Schedules the rebind rather than running executeBindings() now.
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((RideViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

}
