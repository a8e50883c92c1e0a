/*
 * Binds a SettingsViewModel's observable item list to a RecyclerView, observing both the view
 * model and the list. A change to either sets bits in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears them under a lock, re-registers the current list and hands it
 * to the RecyclerView. The layout manager and divider are applied only on a full rebind.
 */
package app.nav.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.bindings.ViewBindings;

import com.aldenor.octopus.widget.OctopusNavBar;

import lists.ListBindingAdapters;

import com.aldenor.app.BR;
import res.ResIds;

import app.settings.privacy.SettingsItem;
import app.settings.privacy.SettingsViewModel;

public class NavListContentBinding extends NavListBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  /**
   * The nav bar has no binding expression, so its id is mapped to slot 2 here, which lets
   * mapBindings place it in bindings[2].
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResIds.NAV_BAR, 2);
  }

  // bit 0x1: view model, 0x2: item list, 0x4: full rebind
  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout mboundView0;

  public NavListContentBinding(@NonNull DataBindingComponent tmp, @NonNull View root) {
    this(tmp, root, ViewDataBinding.mapBindings(tmp, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SettingsViewModel viewModel = mViewModel;
    ObservableList<SettingsItem> items = null;
    // 0x7 covers a new view model, a changed list and a full rebind. A null view model leaves
    // items null.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.items
          items = viewModel.getItems();
        }
        // Local field 1 follows whatever list the view model returns now. updateRegistration drops
        // the old list's listener, and a null list leaves nothing observed.
        updateRegistration(1, items);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Applied only on a full rebind, since the layout manager and divider do not depend on the
      // data.
      ListBindingAdapters.applyLayoutManager(this.list, 1);
      ListBindingAdapters.applyDivider(this.list, 1);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ViewBindings.setItems(this.list, items);
    }
  }

  @Override
  public void setViewModel(@Nullable SettingsViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * Only BR._all marks the view model dirty; notifications for single properties return false.
   */
  public final boolean onChangeViewModel(SettingsViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * A BR._all notification from the list sets bit 0x2, so the next pass hands the list to the
   * RecyclerView again.
   */
  public final boolean onChangeItems(ObservableList<SettingsItem> Items, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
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
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((SettingsViewModel) object, fieldId);
      case 1 :
        return onChangeItems((ObservableList<SettingsItem>) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public NavListContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local observable fields: the view model (0) and its item list (1). bindings[1]
    // is the RecyclerView and bindings[2] the nav bar mapped above.
    super(bindingComponent, root, 2, (RecyclerView) bindings[1], (OctopusNavBar) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.list.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
