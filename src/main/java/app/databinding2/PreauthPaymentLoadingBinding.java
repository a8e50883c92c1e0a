/*
 * Binds a RideActionLoadingSheet to three views: an underlined price label in mStatusText, the
 * visibility of warningContainer, and the text of titleView. setViewModel and the model's property
 * callbacks (routed through onFieldChange) set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits under the lock. It reads from the model
 * only the getters whose bits are set, and passes the values to the binding adapters.
 */
package app.databinding2;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.map.warning.WarningViews;
import com.aldenor.legacy.ui.map.RideActionLoadingSheet;
import ui.widgets.InfoBubbleViewsKt;
import ui.widgets.ViewBindingAdapters;

public class PreauthPaymentLoadingBinding extends ComposeBinding {

  /**
   * This layout includes no other layouts, so mapBindings gets no include table.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to binding-array slots 3 to 5; slots 0 to 2 hold the root and the two tagged
   * text views.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.loading_content, 3);
    sViewsWithIds.put(ViewIds.compose_preview, 4);
    sViewsWithIds.put(ViewIds.compose_view, 5);
  }

  public final TextView mStatusText;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
   */
  public long mDirtyFlags = -1L;

  public PreauthPaymentLoadingBinding(DataBindingComponent bindingComponent, View _internalRoot) {
    // The 6 is the size of the bindings array, slots 0 to 5.
    this(bindingComponent, _internalRoot, mapBindings(bindingComponent, _internalRoot, 6, sIncludes, sViewsWithIds));
  }

  public PreauthPaymentLoadingBinding(DataBindingComponent bindingComponent, View _internalRoot, Object[] bindings) {
    // The 1 is the number of observed local field ids; only id 0, the view model, is used.
    super(bindingComponent, _internalRoot, 1
        , (ComposeView) bindings[5]
        , (ComposeViewAdapter) bindings[4]
        , (FrameLayout) bindings[0]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[1]
        );
    this.mStatusText = (TextView) bindings[2];
    // The tag is cleared once mapBindings has located this view.
    this.mStatusText.setTag(null);
    this.warningContainer.setTag(null);
    this.titleView.setTag(null);
    setRootTag(_internalRoot);
    // Ensures the first executeBindings writes every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x10 is in every mask executeBindings tests, so it
        // already selects all three views.
        mDirtyFlags = 0x10L;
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, telling the caller the variable does not belong to this layout.
    if (BR.viewModel == variableId) {
      setViewModel((RideActionLoadingSheet) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(RideActionLoadingSheet ViewModel) {
    // Observes the new model under local field id 0, the id onFieldChange routes to
    // onChangeViewModel.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((RideActionLoadingSheet) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModel(RideActionLoadingSheet ViewModel, int fieldId) {
    // A whole-object change sets bit 0x1, which all three masks include, so every view refreshes.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.loadingVisible) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.titleText) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.priceLabel) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Other property ids return false, so no rebind is requested for them.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock; a change that arrives during this pass sets fresh bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer viewModelTitleText2 = null;
    boolean viewModelLoadingVisible2 = false;
    SpannableString viewModelPriceLabel2 = null;
    RideActionLoadingSheet viewModel = mViewModel;

    // Example: a priceLabel change leaves dirtyFlags at 0x8; 0x8 & 0x19 is nonzero, while 0x8 &
    // 0x15 and 0x8 & 0x13 are zero, so only the status text is read and written.
    if ((dirtyFlags & 0x19L) != 0) {

        // With no model the locals keep null and false, and those defaults are still passed to the
        // adapters below.
        if (viewModel != null) {
          // read viewModel.priceLabel2
          viewModelPriceLabel2 = viewModel.getPriceLabel2();
        }
    }
    if ((dirtyFlags & 0x15L) != 0) {

        if (viewModel != null) {
          // read viewModel.titleText2
          viewModelTitleText2 = viewModel.getTitleText2();
        }
    }
    if ((dirtyFlags & 0x13L) != 0) {

        if (viewModel != null) {
          // read viewModel.loadingVisible2
          viewModelLoadingVisible2 = viewModel.getLoadingVisible2();
        }
    }
    // All values are read before any view is written, and each write uses the same mask as its
    // read.
    if ((dirtyFlags & 0x19L) != 0) {

      InfoBubbleViewsKt.setUnderlinedTitle(this.mStatusText, viewModelPriceLabel2);
    }
    if ((dirtyFlags & 0x13L) != 0) {

      WarningViews.setWarningVisible(this.warningContainer, viewModelLoadingVisible2);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      ViewBindingAdapters.setText(this.titleView, viewModelTitleText2);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.loadingVisible
      flag 2 (0x4L): viewModel.titleText
      flag 3 (0x8L): viewModel.priceLabel
      flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
