/*
 * Binds a PrimaryButtonItem to a clickable row whose titleView shows the description and whose
 * subtitleView shows the title. Row clicks are routed to the item's onClick callback. setItem and
 * the item's whole-object notifications set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears them under a lock, writes both texts and hides the description
 * view when there is none.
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

import callback.ItemClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.aldenor.app.BR;

import app.settings.privacy.SettingsItem.PrimaryButtonItem;

public class ItemTitleBindingImpl extends ItemTitleBinding implements ItemClickListener.Listener {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  // bit 0x1: item, 0x2: full rebind; higher bits record the branches taken
  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout mboundView0;

  @Nullable
  public final View.OnClickListener mCallback0;

  public ItemTitleBindingImpl(@NonNull DataBindingComponent tmp, @NonNull View root) {
    this(tmp, root, ViewDataBinding.mapBindings(tmp, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PrimaryButtonItem item = mItem;
    int descriptionVisible = 0;
    Integer itemDescription = null;
    int level1Title = 0;

    // Runs for a new item (0x1) or a full rebind (0x2). A null item leaves the title at 0 and the
    // description null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.title
          level1Title = item.getTitle();
          // read item.description
          itemDescription = item.getDescription();
        }
        boolean descriptionMissing = (itemDescription) == (null);
        if((dirtyFlags & 0x3L) != 0) {
            if(descriptionMissing) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        // descriptionVisible starts at 0, which equals View.VISIBLE, so only the missing case
        // needs to assign View.GONE.
        if (descriptionMissing) {
            descriptionVisible = View.GONE;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // titleView, not subtitleView, carries the description and its visibility; subtitleView
        // receives the title.
        this.titleView.setVisibility(descriptionVisible);
        ViewBindings.setTextResource(this.titleView, itemDescription);
        ViewBindings.setTextResource(this.subtitleView, level1Title);
    }
    // mCallback0 is final and set in the constructor, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView0.setOnClickListener(mCallback0);
    }
  }

  @Override
  public void setItem(@Nullable PrimaryButtonItem Item) {
    // The item is registered as local field 0 before it is stored, so its notifications reach
    // onFieldChange. The dirty bit is set before requestRebind so the pass sees the new item.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public final boolean onChangeItem(PrimaryButtonItem Item, int fieldId) {
    // Only BR._all marks the item dirty; other property ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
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
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * mItem is read when the click happens, so the callback belongs to the item bound at that
   * moment. A null item or a null onClick does nothing, and the returned Unit is discarded.
   */
  @Override
  public final void onClick(int arg0, View callbackArg_0) {
    // item
    PrimaryButtonItem item = mItem;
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

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((PrimaryButtonItem) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((PrimaryButtonItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public ItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[2] fills titleView and bindings[1] fills subtitleView, so the array order differs
    // from the parameter order.
    super(bindingComponent, root, 1, (TextView) bindings[2], (TextView) bindings[1]);
    this.titleView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // The binding is the click listener, and ItemClickListener is built with id 1.
    mCallback0 = new ItemClickListener(this, 1);
    invalidateAll();
  }
}
