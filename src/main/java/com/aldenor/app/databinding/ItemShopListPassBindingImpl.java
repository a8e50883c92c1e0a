/*
 * Draws a ShopItem.Pass into a row: the title and price go into two TextViews, and a click on the
 * root LinearLayout opens the pass. Bit 0x1 marks a new item and 0x2 a full invalidation.
 * executeBindings attaches the click listener only on 0x2 and rewrites both texts on either bit,
 * but only when an item is set. A ClickHandlerImpl with id 1 sends clicks to onClick.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.ui.shop.packages.list.ShopItem;

public class ItemShopListPassBindingImpl extends ItemShopListPassBinding implements ClickHandlerImpl.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final View.OnClickListener mCallback1;

  public ItemShopListPassBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the root LinearLayout, 1 the title and 2 the price.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemShopListPassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.passTitle.setTag(null);
    this.passPrice.setTag(null);
    setRootTag(root);
    // Id 1 matches the only case in onClick.
    mCallback1 = new ClickHandlerImpl(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable) {
    if (BR.item == variableId) {
      setItem((ShopItem.Pass) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(ShopItem.Pass Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ShopItem.Pass item = mItem;
    // The listener only needs attaching on a full invalidation, because onClick reads mItem when
    // the click happens.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
    // A null item skips this block. For example, setItem(null) sets 0x1, but the previous title
    // and price stay on screen.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      TextViewBindingAdapter.setText(this.passTitle, item.getTitle());
      TextViewBindingAdapter.setText(this.passPrice, item.getPrice());
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // A click acts on the item bound at that moment. If no item is bound, the click is ignored.
    ShopItem.Pass item = mItem;
    if ((item) != (null)) {
      switch (sourceId) {
        case 1:
          item.open();
          break;
      }
    }
  }
}
