/*
 * Binds a ButtonItem to a LinearLayout row with two TextViews and forwards row clicks to the
 * item's onClick callback. setItem and the item's change notifications set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under a lock, reads the
 * item's fields and writes only the views whose bits are set. The title is a resource format
 * string filled with the item's replacement text, its color falls back to a default, and the
 * description is hidden when absent.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.bindings.ViewBindings;

import callback.ItemClickListener;

import colors.ColorRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.aldenor.app.BR;

import app.settings.privacy.SettingsItem.ButtonItem;

public class ItemActionBindingImpl extends ItemActionBinding implements ItemClickListener.Listener {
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

  @Nullable
  public final View.OnClickListener mCallback0;

  public ItemActionBindingImpl(@NonNull DataBindingComponent tmp, @NonNull View root) {
    // mapBindings collects the three views into an array indexed 0 to 2, and the array constructor
    // below unpacks it.
    this(tmp, root, ViewDataBinding.mapBindings(tmp, root, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Bit 0x1 is set only for BR._all. A notification for any single property returns false and
   * leaves the row as it is.
   */
  public final boolean onChangeItem(ButtonItem Item, int fieldId) {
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
    // The flags are copied and reset in one locked step. A change that arrives while the views are
    // being written sets fresh bits, and the next pass handles it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ButtonItem item = mItem;
    Integer itemDescription = null;
    Integer itemTitleColor = null;
    String titleReplacement = null;
    int title = 0;
    boolean hasTitleColor = false;
    String stringValueFormatted = null;
    int descriptionVisible = 0;

    // 0x3 joins the item bit and the full-rebind bit, so a new item and invalidateAll both
    // recompute every value. With a null item, title stays 0 and the other reads stay null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.titleReplacement
          titleReplacement = item.getTitleReplacement();
          // read item.title
          title = item.getTitle();
          // read item.description
          itemDescription = item.getDescription();
          // read item.titleColor
          itemTitleColor = item.getTitleColor();
        }
        // The title resource id is resolved to its string before formatting. For example, a
        // resource "Clear %s" with replacement "history" becomes "Clear history" a few lines
        // below.
        String titleFormat = getRoot().getContext().getString(title);
        boolean descriptionMissing = (itemDescription) == (null);
        hasTitleColor = (itemTitleColor) != (null);
        // Bits 0x4 to 0x20 are set only in the local copy and record which branch was taken. Of
        // these, only 0x20 is tested afterwards, to decide whether the color resource is resolved.
        if((dirtyFlags & 0x3L) != 0) {
            if(descriptionMissing) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(hasTitleColor) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        // the title resource is a format string filled with the replacement text
        stringValueFormatted = String.format(titleFormat, titleReplacement);
        descriptionVisible = descriptionMissing ? View.GONE : View.VISIBLE;
    }

    int itemTitleColorValue = 0;
    // This runs only when the item has a title color, so safeUnbox gets a non-null value here. The
    // Integer is used as a color resource id and turned into a color value.
    if ((dirtyFlags & 0x20L) != 0) {
        itemTitleColorValue = getRoot().getContext().getColor(safeUnbox(itemTitleColor));
    }

    int mboundView1AndroidColorCTitleColor = 0;
    if ((dirtyFlags & 0x3L) != 0) {
        // without an own title color the default text color is used
        mboundView1AndroidColorCTitleColor = hasTitleColor ? itemTitleColorValue : getColorFromResource(this.mboundView1, ColorRes.DEFAULT_TEXT);
    }
    // mCallback0 is final and set in the constructor, so it is attached only on a full rebind, not
    // on each item change.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView0.setOnClickListener(mCallback0);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, stringValueFormatted);
        this.mboundView1.setTextColor(mboundView1AndroidColorCTitleColor);
        // The description is passed as a possibly null Integer; the next line hides the view in
        // that case, so a null description gives View.GONE.
        ViewBindings.setTextResource(this.mboundView2, itemDescription);
        this.mboundView2.setVisibility(descriptionVisible);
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
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * mItem is read at click time, so the callback belongs to whatever item is bound then. A null
   * item or a null onClick makes the click do nothing, and the returned Unit is discarded. The id
   * and view arguments are not used.
   */
  @Override
  public final void onClick(int arg0, View callbackArg_0) {
    // item
    ButtonItem item = mItem;
    // item != null
    boolean Item = false;
    // item.onClick
    Function0<Unit> OnClick = null;

    Item = (item) != (null);
    if (Item) {

      OnClick = item.getOnClick();

      Item = (OnClick) != (null);
      if (Item) {
        // read item.onClick()
        Unit invokeResult = null;
        invokeResult = OnClick.invoke();
      }
    }
  }

  /**
   * Local field 0 is the item registered in setItem. Any other id is not observed here and returns
   * false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((ButtonItem) object, fieldId);
    }
    return false;
  }

  /**
   * Returns true only for BR.item. Any other variable id is ignored and reported as not set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((ButtonItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ButtonItem Item) {
    // The item is registered as local field 0 before it is stored, so its later notifications
    // reach onFieldChange. The dirty bit is set before requestRebind so that the scheduled pass
    // sees the new item.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public ItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The binding itself is the listener, and ItemClickListener is built with id 1.
    mCallback0 = new ItemClickListener(this, 1);
    // Overwrites the initial all-ones flags with the full-rebind bit, so the first pass binds
    // every view and attaches the click listener.
    invalidateAll();
  }
}
