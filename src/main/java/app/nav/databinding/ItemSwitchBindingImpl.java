/*
 * Binds a SwitchItem to a row with a title TextView and a switch, in both directions. The item's
 * hasPermissionGranted drives the switch, and user toggles are written back into the item through
 * checkedListener. Change notifications set bits in mDirtyFlags; executeBindings takes and clears
 * them under a lock and updates only the views those bits cover. A change to hasPermissionGranted
 * alone touches just the checked state, while a new item or a full rebind also rebinds the title
 * and clickability.
 */
package app.nav.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.ui.bindings.ViewBindings;

import com.aldenor.octopus.widget.OctopusSwitch;

import com.aldenor.app.BR;

import app.settings.privacy.SettingsItem.SwitchItem;

public class ItemSwitchBindingImpl extends ItemSwitchBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  // bit 0x1: item, 0x2: checked state, 0x4: full rebind
  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout mboundView0;

  @NonNull
  public final TextView mboundView1;

  public ItemSwitchBindingImpl(@NonNull DataBindingComponent tmp, @NonNull View root) {
    this(tmp, root, ViewDataBinding.mapBindings(tmp, root, 3, sIncludes, sViewsWithIds));
  }

  /**
   * BR._all sets bit 0x1, and a hasPermissionGranted notification sets bit 0x2. Any other property
   * returns false and is ignored.
   */
  public final boolean onChangeItem(SwitchItem Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.hasPermissionGranted) {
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
    int titleInt = 0;
    int itemHasPermissionGrantedJavaLangBooleanUnboxingInt = 0;
    boolean itemHasPermissionGranted = false;
    boolean itemIsCustomerLogin = false;
    SwitchItem item = mItem;

    if ((dirtyFlags & 0x7L) != 0) {
        // 0x5 leaves out the checked-state bit. With flags 0x2 alone, title and isCustomerLogin
        // are not read and their views are skipped, while the 0x7 test still passes and the switch
        // is re-checked.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
              // read item.title
              titleInt = item.getTitle();
              // read item.isCustomerLogin
              itemIsCustomerLogin = item.isCustomerLogin();
            }
        }

        if (item != null) {
          // read item.hasPermissionGranted
          itemHasPermissionGranted = item.getHasPermissionGranted();
        }

        // The value is stored as 1 or 0 and compared with 0 when the switch is set. A null item
        // gives 0, so the switch ends up unchecked.
        itemHasPermissionGrantedJavaLangBooleanUnboxingInt = ((itemHasPermissionGranted) ? (1) : (0));
    }

    if ((dirtyFlags & 0x5L) != 0) {
        ViewBindings.setTextResource(this.mboundView1, titleInt);
        // The switch accepts clicks only when isCustomerLogin is true. Otherwise it still shows
        // the state but cannot be toggled by tapping.
        this.switchView.setClickable(itemIsCustomerLogin);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The CompoundButton adapter calls setChecked only when the value differs from the view's
      // current state. Writing back the value the user just set therefore does not fire the
      // listener again.
      CompoundButtonBindingAdapter.setChecked(this.switchView, (itemHasPermissionGrantedJavaLangBooleanUnboxingInt)!=0);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The listeners are installed only on a full rebind. checkedListener is the inverse
      // listener, called when the checked state changes.
      CompoundButtonBindingAdapter.setListeners(this.switchView, null, checkedListener);
    }
  }

  // writes the switch state back into the item
  public InverseBindingListener checkedListener = new InverseBindingListener() {

    // Copies the switch's current checked state into the item; if no item is bound, the toggle is
    // not stored. If the item then reports a hasPermissionGranted change, bit 0x2 triggers a pass
    // that re-reads the value.
    @Override
    public void onChange() {
      // Inverse of item.hasPermissionGranted
      boolean hasPermissionGrantedJavaLangBooleanUnboxing = switchView.isChecked();
      // item
      SwitchItem item = mItem;
      // item != null
      boolean Item = false;
      // item != null
      boolean ItemHasPermissionGranted = false;

      Item = (item) != (null);
      if (Item) {
        ItemHasPermissionGranted = true;
      }
      if (ItemHasPermissionGranted) {
        // item.hasPermissionGranted = hasPermissionGrantedJavaLangBooleanUnboxing
        item.setHasPermissionGranted(hasPermissionGrantedJavaLangBooleanUnboxing);
      }
    }
  };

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
        // Sets the full-rebind bit, overwriting the initial all-ones value, so the first pass
        // binds all views and attaches the listener.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((SwitchItem) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((SwitchItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable SwitchItem Item) {
    // The new item is registered as local field 0 first, so its notifications reach onFieldChange.
    // It is then marked dirty and a rebind is requested.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public ItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[2] is the switch, handed to the superclass to fill switchView. There is one local
    // observable field, the item.
    super(bindingComponent, root, 1, (OctopusSwitch) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.switchView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
