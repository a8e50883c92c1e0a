/*
 * Binds the profile layout to a ScreenViewModel. It locates the views once at construction, keeps
 * a dirty-flag word guarded by the instance lock, and applies pending work in executeBindings.
 * Setting or changing the model only marks bit 0x1, while invalidateAll marks 0x2; only 0x2 causes
 * work, which attaches the click callback to the action button. The click path reads mViewModel at
 * the moment of the click, so a model set later still receives clicks without a rebind.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import callback.ClickHandler;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import screen.ScreenViewModel;

public class ProfileBindingImpl extends ProfileBinding implements ClickHandler.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps layout view ids to slots in the array that mapBindings fills. The constructor reads fixed
   * slots, so changing a slot number changes which field receives the view: for example, textTitle
   * goes to slot 9 and becomes titleView.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @Nullable
  public final View.OnClickListener mCallback;

  /**
   * Bit 0x1 means the model was replaced or reported a whole-object change, and bit 0x2 means a
   * full rebind was requested. The constructor overwrites the initial value through invalidateAll.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.guideMiddle, 2);
    sViewsWithIds.put(ViewIds.guideEnd, 3);
    sViewsWithIds.put(ViewIds.guideFooter, 4);
    sViewsWithIds.put(ViewIds.guideDetail, 5);
    sViewsWithIds.put(ViewIds.guideTop, 6);
    sViewsWithIds.put(ViewIds.guideIcon, 7);
    sViewsWithIds.put(ViewIds.imageAvatar, 8);
    sViewsWithIds.put(ViewIds.textTitle, 9);
    sViewsWithIds.put(ViewIds.textFooter, 10);
    sViewsWithIds.put(ViewIds.textSubtitle, 11);
  }

  public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses twelve slots: 0 is the root layout, 1 the action button, and 2 to 11 the id-mapped
    // views listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; the view model is local field 0 in
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 1
        , (TextView) bindings[10]
        , (Guideline) bindings[7]
        , (Guideline) bindings[5]
        , (ImageView) bindings[8]
        , (OctopusButtonPrimary) bindings[1]
        , (Guideline) bindings[3]
        , (Guideline) bindings[2]
        , (Guideline) bindings[4]
        , (TextView) bindings[11]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[9]
        , (Guideline) bindings[6]
        );
    this.actionButton.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickHandler(this, 1);
    // The id 1 given to ClickHandler comes back as sourceId in onClick. This call schedules the
    // first pass, which attaches that callback.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x2, the only bit executeBindings acts on.
        mDirtyFlags = 0x2L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is accepted; any other id returns false so the caller knows it
    // was not set here.
    if (BR.viewModel == variableId) {
      setViewModel((ScreenViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ScreenViewModel ViewModel) {
    // Moves the change listener from the previous model to this one, so notifications from a
    // replaced model no longer mark this binding dirty.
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
        return onChangeViewModel((ScreenViewModel) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeViewModel(ScreenViewModel ViewModel, int fieldId) {
    // Only a whole-object change marks the binding dirty. A single-property change returns false
    // because no view here depends on a model property.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so bits set by another thread during
      // binding wait for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // True only after invalidateAll, so the listener is attached once per full rebind rather than
    // on every model change.
    if ((dirtyFlags & 0x2L) != 0) {
      this.actionButton.setOnClickListener(mCallback);
    }
  }


  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    ScreenViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      // Runs only when a model is set; a click before setViewModel does nothing.
      viewModel.getAnalytics();
      }
  }
}
