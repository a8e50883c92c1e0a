/*
 * Binds a HeadingItem to a row with two TextViews: a title, and an explanation that is hidden when
 * the item has none. setItem and the item's whole-object notifications set a dirty bit and request
 * a rebind. executeBindings takes and clears the bits under a lock before writing both views.
 */
package app.nav.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.ViewBindings;

import com.aldenor.app.BR;

import app.settings.privacy.SettingsItem.HeadingItem;

public class ItemTextBindingImpl extends ItemTextBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  // bit 0x1: item, 0x2: full rebind; higher bits record the branches taken
  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout mboundView0;

  @NonNull
  public final TextView mboundView1;

  @NonNull
  public final TextView mboundView2;

  public ItemTextBindingImpl(@NonNull DataBindingComponent tmp, @NonNull View root) {
    this(tmp, root, ViewDataBinding.mapBindings(tmp, root, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Only a BR._all notification marks the item dirty. Notifications for single properties return
   * false and leave the row unchanged.
   */
  public final boolean onChangeItem(HeadingItem Item, int fieldId) {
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
    // The flags are copied and cleared together, so bits set during the pass are kept for the next
    // rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HeadingItem item = mItem;
    int safeUnboxItemTitle = 0;
    Integer itemExplanation = null;
    int heading_descriptionVisible = 0;

    // Runs for a new item (0x1) or a full rebind (0x2). With a null item the title stays 0 and the
    // explanation stays null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.title
          safeUnboxItemTitle = item.getTitle();
          // read item.explanation
          itemExplanation = item.getExplanation();
        }
        boolean explanationMissing = (itemExplanation) == (null);
        // Bits 0x4 and 0x8 are written only into the local copy to record the branch; afterwards
        // only 0x3 is tested.
        if((dirtyFlags & 0x3L) != 0) {
            if(explanationMissing) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        // A missing explanation collapses the second view with View.GONE so it takes no space. Any
        // explanation id makes it VISIBLE.
        heading_descriptionVisible = explanationMissing ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewBindings.setTextResource(this.mboundView1, safeUnboxItemTitle);
        // The explanation is passed as a possibly null Integer and paired with the visibility set
        // on the next line.
        ViewBindings.setTextResource(this.mboundView2, itemExplanation);
        this.mboundView2.setVisibility(heading_descriptionVisible);
    }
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
        // Overwrites the initial all-ones flags with the full-rebind bit, which the 0x3 mask also
        // covers.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((HeadingItem) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // This binding is set through the item variable.
    if (BR.item == variableId) {
      setItem((HeadingItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable HeadingItem Item) {
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies item, matching the variable id used in setVariable.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public ItemTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one local observable field, the item. The three mapped views are unpacked from the
    // array built by mapBindings.
    super(bindingComponent, root, 1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
