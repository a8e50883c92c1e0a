/*
 * Concrete binding that puts the presenter's listItems into the RecyclerView. setPresenter, and
 * property changes on the observed presenter, set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and, if any bit is set, reads
 * listItems and calls bindItems. invalidateAll in the constructor makes the first pass always bind
 * the list, with null when no presenter is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import accountsettings.AccountAndSettingsPresenter;
import accountsettings.ListAdapterBinderKt;
import app.menu.MenuItem;
import com.aldenor.app.BR;
import com.aldenor.app.R;

import java.util.List;

public class AccountAndSettingsBindingImpl extends AccountAndSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Puts the list view's id into slot 1 of the bindings array; the root is slot 0.
    sViewsWithIds.put(R.id.list, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;

  // bit 0x1: presenter, 0x2: presenter.listItems, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public AccountAndSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the number of view slots, one for the root and one for the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private AccountAndSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1: the presenter is the only observed object, as local field 0.
    super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x4 rather than OR-ing it drops any other pending bit, since a full rebind
      // covers all of them.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.presenter == variableId) {
      setPresenter((AccountAndSettingsPresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable AccountAndSettingsPresenter presenter) {
    // Registers the new presenter as local field 0, so its property changes reach onFieldChange.
    updateRegistration(0, presenter);
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change of the whole presenter (BR._all) sets 0x1 and a change of listItems sets 0x2; any
    // other property returns false and triggers no rebind.
    if (localFieldId != 0) {
      return false;
    }
    synchronized(this) {
      if (fieldId == BR._all) {
        mDirtyFlags |= 0x1L;
        return true;
      }
      if (fieldId == BR.listItems) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AccountAndSettingsPresenter presenter = mPresenter;
    List<MenuItem> presenterListItems = null;
    // The mask 0x7 covers all three bits, so any change rebinds the list; for example, flags 0x2
    // after a listItems change still calls bindItems.
    if ((dirtyFlags & 0x7L) != 0) {
      if (presenter != null) {
        // read presenter.listItems
        presenterListItems = presenter.getListItems();
      }
      ListAdapterBinderKt.bindItems(this.list, presenterListItems);
    }
  }
}
