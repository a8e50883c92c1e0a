/*
 * Binding type for the active-subscription row. It holds the bound ShopItem.ActiveSubscription and
 * leaves setItem to the subclass. inflate builds the row from its layout, bind wraps a view that
 * is already inflated, and both use the default binding component.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aldenor.app.R;
import com.aldenor.app.ui.shop.packages.list.ShopItem;

/** The rider's active subscription in the packages list; the row opens its details. */
public abstract class ItemShopListActiveSubscriptionBinding extends ViewDataBinding {
  /**
   * Public, so a direct write skips setItem's dirty bit and rebind request. The subclass's onClick
   * reads it when a click happens.
   */
  public ShopItem.ActiveSubscription mItem;

  protected ItemShopListActiveSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(ShopItem.ActiveSubscription item);

  public ShopItem.ActiveSubscription getItem() {
    return mItem;
  }

  public static ItemShopListActiveSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemShopListActiveSubscriptionBinding>inflateInternal(inflater, R.layout.item_shop_list_active_subscription, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemShopListActiveSubscriptionBinding bind(View view) {
    // The cast requires the view to come from item_shop_list_active_subscription.
    return (ItemShopListActiveSubscriptionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_shop_list_active_subscription);
  }
}
