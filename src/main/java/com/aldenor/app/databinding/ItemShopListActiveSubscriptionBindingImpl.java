/*
 * Connects a ShopItem.ActiveSubscription to a row whose root TextView only handles clicks; no item
 * data is drawn. A ClickHandlerImpl with id 1 sends clicks to onClick, which opens the item bound
 * at that moment. Bit 0x2, set by invalidateAll, is the only bit that attaches the listener.
 * setItem just sets 0x1 and asks for a rebind.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.ui.shop.packages.list.ShopItem;

public class ItemShopListActiveSubscriptionBindingImpl extends ItemShopListActiveSubscriptionBinding implements ClickHandlerImpl.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  private final TextView mboundView0;
  /**
   * Made once in the constructor and attached on the first full binding pass.
   */
  private final View.OnClickListener mCallback1;

  public ItemShopListActiveSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemShopListActiveSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Passing this makes onClick below the receiver. Id 1 is the only case onClick handles.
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
      setItem((ShopItem.ActiveSubscription) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(ShopItem.ActiveSubscription Item) {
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
    ShopItem.ActiveSubscription item = mItem;
    // Only a full invalidation attaches the listener. A new item (0x1) needs no rebind here
    // because onClick looks up mItem when the click happens.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Reading mItem when the click happens means a click after setItem opens the newest item. If
    // no item is set, the click does nothing.
    ShopItem.ActiveSubscription item = mItem;
    if ((item) != (null)) {
      switch (sourceId) {
        case 1:
          item.open();
          break;
      }
    }
  }
}
