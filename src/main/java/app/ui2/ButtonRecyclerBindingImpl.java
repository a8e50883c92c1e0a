/*
 * Binds a ZoneOnboardingViewModel to a layout with a button and a RecyclerView: a click on the
 * button calls the model's goBack, and the list shows the model's zone items using the price item
 * layout. Changes are kept as bits in mDirtyFlags, and setViewModel and observed changes set bits
 * and request a rebind. executeBindings later takes and clears the bits and updates only the views
 * they touch. Two objects are observed: the model as local field 0 and its current item list as
 * field 1.
 */
package app.ui2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ListBindingAdapters;
import callbacks.ClickHandlerImpl;
import app.zone.onboarding.ZoneOnboardingViewModel;
import app.zone.onboarding.ZoneOnboardingViewModel.ZoneOnboardingItem;
import com.aldenor.app.BR;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;

public class ButtonRecyclerBindingImpl extends ButtonPairBinding implements ClickHandlerImpl.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * titleText and subtitleText have no binding expressions, so mapBindings finds them by id and
   * stores them in slots 4 and 3, which the constructor reads back.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.subtitleText, 3);
    sViewsWithIds.put(ViewIds.titleText, 4);
  }

  /**
   * Bit 0x1 is the model, 0x2 its item list and 0x4 a full invalidation; the starting value is
   * replaced by invalidateAll at the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout mboundView0;

  public final RecyclerView mboundView1;

  public final View.OnClickListener mCallback2;

  public ButtonRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ButtonRecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (com.aldenor.octopus.widget.button.OctopusButtonPrimary) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.button.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickHandlerImpl(this, 1);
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
      // Setting only 0x4 is enough, because every test in executeBindings includes that bit, so
      // the first pass sets the listener, the layout and the items.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ZoneOnboardingViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelItems((ObservableList<ZoneOnboardingItem>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModel(ZoneOnboardingViewModel ViewModel, int fieldId) {
    // Only a whole-object change (BR._all) marks the model dirty; a change to a single property
    // returns false and requests no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelItems(ObservableList<ZoneOnboardingItem> ViewModelItems, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    ObservableList<ZoneOnboardingItem> viewModelItems = null;
    ZoneOnboardingViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {

      if (viewModel != null) {
        // read viewModel.zoneItems
        viewModelItems = viewModel.getZoneItems();
      }
      // Moves the observation of field 1 to the list just read, or drops it when the model is
      // null, so that later changes to this list set bit 0x2.
      updateRegistration(1, viewModelItems);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // This block runs only on a full invalidation, since neither the listener nor the list
      // layout depends on the model.
      this.button.setOnClickListener(mCallback2);
      ListBindingAdapters.setLinearLayout(this.mboundView1, 1);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ListBindingAdapters.setItems(this.mboundView1, viewModelItems, LayoutIds.priceItem);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // sourceId is not checked because this binding has a single callback, with id 1; a click while
    // no model is set does nothing.
    ZoneOnboardingViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



      viewModel.goBack();
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((ZoneOnboardingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ZoneOnboardingViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
}
